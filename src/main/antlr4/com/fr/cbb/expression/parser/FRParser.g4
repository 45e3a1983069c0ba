/** Formula syntax; FRParserCoreVisitor turns its parse tree into a FormulaNode tree. */
parser grammar FRParser;

options { tokenVocab = FRLexer; }

parse                   : conditionOr EOF;
conditionOr             : conditionAnd (sign=OR conditionAnd)*;
conditionAnd            : relation (sign=AND relation)*;
relation                : expr (sign=(EQ | NEQ | GT | GE | LT | LE) expr)?;
expr                    : unary                                 # simple
                        | expr sign=POW expr                    # power
                        | expr sign=(MUL | DIV | MOD) expr      # mulDivAndMod
                        | expr sign=(PLUS | MINUS) expr         # plusAndMinus
                        ;
unary                   : sign=(MINUS | PLUS | LNOT)? (idPrefix | atom);
idPrefix                : id=IDENT (a=idPrefixFn | b=idPrefixSheet | c=idPrefixBlock | d=idPrefixCell);
idPrefixFn              : (DOT IDENT)? LPAREN (conditionOr (COMMA conditionOr)*)? RPAREN;
idPrefixSheet           : LNOT id=IDENT cr=idPrefixCell;
idPrefixBlock           : TILDE id=IDENT cr=idPrefixCell;
idPrefixCell            : cellCoordinates (COLON IDENT cellCoordinates)?;
cellCoordinates         : (LBRACK cellAllExpandOrLocation (SEMI cellAllExpandOrLocation)? RBRACK)?
                          (LBRACE ex=conditionOr (SEMI start=conditionOr (SEMI end=conditionOr)?)? RBRACE)?;
cellAllExpandOrLocation : all=LNOT INT_NUM | cellLocation (COMMA cellLocation)*;
cellLocation            : c=IDENT (COLON LNOT? op=(PLUS | MINUS)? INT_NUM)?;
atom                    : STRING_LITERAL_DSQ                                # strLiteral
                        | STRING_LITERAL_SSQ idPrefixSheet?                 # strAndSheet
                        | (INT_NUM | FLOAT_NUM)                             # numLiteral
                        | LBRACK (conditionOr (COMMA conditionOr)*)? RBRACK # array
                        | LPAREN conditionOr RPAREN                         # closure
                        | PAGE id=IDENT idPrefixCell                        # pageCell
                        | CR_ADRESS                                         # cellAddr
                        | HASH INT_NUM                                      # columnIndex
                        | AMP INT_NUM                                       # layerIndex
                        ;
