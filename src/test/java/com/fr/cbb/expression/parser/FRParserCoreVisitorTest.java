/*
 * Parses formula text through FRLexer and FRParser and compares the tree from FRParserCoreVisitor,
 * printed with String.valueOf, with expected text; one test instead walks the parse tree with a
 * listener. The cases pin down operator flattening and precedence, unary signs, cell versus plain
 * names, locations, conditions, sheet, block and page prefixes, literals and string escapes.
 */
package com.fr.cbb.expression.parser;

import com.fr.third.org.antlr.v4.runtime.CharStreams;
import com.fr.third.org.antlr.v4.runtime.CommonTokenStream;
import com.fr.third.org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class FRParserCoreVisitorTest {

    private static FRParser parser(String text) {
        // Each call builds a fresh lexer, token stream and parser, so no state carries between
        // cases.
        return new FRParser(new CommonTokenStream(new FRLexer(CharStreams.fromString(text))));
    }

    /**
     * Pairs of formula text and the printed tree it must give.
     */
    private static void check(String... pairs) {
        // Steps by two: pairs[i] is the input and pairs[i+1] the expected text, so the argument
        // count must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            // The input doubles as the assertion message, so a failure names the formula.
            assertEquals(pairs[i], pairs[i + 1], String.valueOf(new FRParserCoreVisitor().visit(parser(pairs[i]).parse())));
        }
    }

    @Test
    public void turnsTextIntoTree() {
        check("1 + 2 * A1", "ADD(1, MULTIPLY(2, A1))");
    }

    @Test
    public void listenerWalksParseTree() {
        final List<String> names = new ArrayList<String>();
        new ParseTreeWalker().walk(new FRParserBaseListener() {
            @Override
            public void enterIdPrefix(FRParser.IdPrefixContext ctx) {
                // Collects the id token of each IdPrefix node in visiting order; the expected list
                // shows that both function names and cell references enter this rule.
                names.add(ctx.id.getText());
            }
        }, parser("SUM(A1, B2) > 3").parse());
        assertEquals("[SUM, A1, B2]", names.toString());
    }

    @Test
    public void flattensOnlySameOperator() {
        // Nested ADD calls merge from either side, but MINUS and DIVIDE merge only a left operand,
        // so a-(b-c) stays nested. The last two cases show ^ binding tighter than * and %, which
        // group left to right, and comparisons binding tighter than &&, which binds tighter than
        // ||.
        check("1+2+3", "ADD(1, 2, 3)",
                "(1+2)+(3+4)", "ADD(1, 2, 3, 4)",
                "1+(2+3)", "ADD(1, 2, 3)",
                "1+2-3", "MINUS(ADD(1, 2), 3)",
                "10 - (5 - 2)", "MINUS(10, MINUS(5, 2))",
                "(8 - 1) - (4 - 2)", "MINUS(8, 1, MINUS(4, 2))",
                "(8 - 1) - 2", "MINUS(8, 1, 2)",
                "64 / (8 / 2)", "DIVIDE(64, DIVIDE(8, 2))",
                "2^3 * 4 % 5", "MOD(MULTIPLY(POWER(2, 3), 4), 5)",
                "1 = 2 && 3 <> 4 || 5 >= 6", "OR(AND(EQ(1, 2), NE(3, 4)), GE(5, 6))");
    }

    @Test
    public void unarySignWrapsOperand() {
        // A unary sign prints as the sign followed by its operand in parentheses; a bare number
        // stays as it is.
        check("-A1", "-(A1)", "!1", "!(1)", "2", "2");
    }

    @Test
    public void functionsAndDatasetCalls() {
        check("SUM(A1, 2)", "SUM(A1, 2)", "ds1.select(name)", "ds1.select(name)");
    }

    @Test
    public void parameterDropsDollar() {
        // The parameter prints with its $ sign inside the ADD call.
        check("$p + 1", "ADD($p, 1)");
    }

    @Test
    public void cellVersusPlainName() {
        // Only the first case prints as a full range. For A0:B3, A01[B1:2] and name{1}, the
        // printed tree keeps just A0, A01 and name.
        check("A1:B3", "A1:B3", "A0:B3", "A0", "A01[B1:2]", "A01", "name{1}", "name");
    }

    @Test
    public void locations() {
        // Offsets print as written, including ! and signed forms; an entry without an offset, such
        // as C1 after the comma, prints with :0.
        check("A1[B1:2]", "A1[B1:2]",
                "A1[!0]", "A1[!0]",
                "A1[B1:-1; C1:+1]", "A1[B1:-1; C1:+1]",
                "A1[B1:!-1, C1]", "A1[B1:!-1, C1:0]");
    }

    @Test
    public void conditionsKeepCellComplex() {
        // The condition's expression is converted, so A1 > 3 becomes GT(A1, 3), while the cell and
        // the extra ; parts keep their form.
        check("A1{A1 > 3}", "A1{GT(A1, 3)}", "A1{A1 > 3; 1; 2}", "A1{GT(A1, 3); 1; 2}");
    }

    @Test
    public void sheetsBlocksAndPages() {
        // Sheet, ~ block and $$ page prefixes wrap the reference as SHEET:name(...),
        // BLOCK:name(...) and PAGE:(...); quotes around a sheet name are kept.
        check("Sheet1!A1", "SHEET:Sheet1(A1)",
                "'My sheet'!A1:B2", "SHEET:'My sheet'(A1:B2)",
                "b~A1", "BLOCK:b(A1)",
                "$$A1[!0]", "PAGE:(A1[!0])");
    }

    @Test
    public void literalsAndSimpleCells() {
        // An array literal prints its text and then its elements in parentheses. &A1, #1 and &2
        // map to CRADDRESS, COLUMN_INDEX and LAYER_INDEX, so & before a cell and & before a number
        // differ.
        check("[1, 2.5]", "[1, 2.5](1, 2.5)", "&A1", "CRADDRESS:&A1", "#1", "COLUMN_INDEX:1", "&2", "LAYER_INDEX:2");
    }

    @Test
    public void stringEscapes() {
        // In formula text, backslash-quote becomes a plain quote and backslash-t a real tab, while
        // an unknown escape such as backslash-q is kept with its backslash; the enclosing quote
        // marks stay in the printed tree.
        check("\"a\\\"b\"", "\"a\"b\"", "'x\\ty'", "'x\ty'", "\"a\\qb\"", "\"a\\qb\"");
    }
}
