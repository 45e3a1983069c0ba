/*
 * Turns an ANTLR parse tree of a formula into a FormulaNode tree, with one visit method per
 * grammar rule and visitParse as the entry point that visits the top conditionOr. Operator rules
 * become BinaryNodeInfo or UnaryNodeInfo nodes, and chains of the same operator are flattened into
 * one node with several children. Identifier text is not passed through return values. A rule that
 * owns an identifier stores it in scopes under its own context, and the child rule reads it back
 * through getName, which looks up the child's parent. Cell references are built bottom-up from
 * TempNode wrappers that carry locations or CellCoordinate builders, and their callers unwrap
 * them. visitParse drops the name table at the end, so an instance handles one parse.
 */
package com.fr.cbb.expression.parser;

import com.fr.cbb.expression.tree.FormulaNode;
import com.fr.cbb.expression.tree.FormulaNodeInfo;
import com.fr.cbb.expression.tree.impl.node.FormulaNodeImpl;
import com.fr.cbb.expression.tree.impl.node.TempNode;
import com.fr.cbb.expression.tree.impl.node.info.ArrayNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.BasicCellNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.BinaryNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.DsFuncNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.FunctionNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.NumberNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.ParameterNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.StringNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.UnaryNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.complex.CellCoordinate;
import com.fr.cbb.expression.tree.impl.node.info.complex.CellCoordinateRange;
import com.fr.cbb.expression.tree.impl.node.info.complex.ComplexCellNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.complex.SimpleCellLocation;
import com.fr.cbb.expression.tree.impl.node.info.complex.SpecialCellLocation;
import com.fr.cbb.expression.tree.impl.node.info.simple.SimpleCellType;
import com.fr.cbb.expression.tree.impl.node.info.simple.SimpleNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.wrap.WrapCellNodeInfo;
import com.fr.cbb.expression.tree.impl.node.info.wrap.WrapNodeType;
import com.fr.common.util.Collections;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.ColumnRow;
import com.fr.stable.CommonUtils;
import com.fr.stable.StringUtils;
import com.fr.third.javax.annotation.Nullable;
import com.fr.third.org.antlr.v4.runtime.Token;
import com.fr.third.org.antlr.v4.runtime.tree.ParseTree;
import com.fr.third.org.antlr.v4.runtime.tree.TerminalNode;

import java.util.ArrayList;
import java.util.List;

public class FRParserCoreVisitor extends FRParserBaseVisitor<FormulaNode> {

    /**
     * Maps parse contexts to identifier text. An entry must be put on a parent context before its
     * child is visited, because getName reads the parent's entry.
     */
    private FRParserNameScopes scopes = new FRParserNameScopes();

    @Override
    public FormulaNode visitParse(FRParser.ParseContext ctx) {
        FormulaNode finalNode = visit(ctx.conditionOr());
        // The whole tree is built before the name table is cleared and set to null, so the
        // instance cannot be reused for another parse.
        scopes.clear();
        scopes = null;
        return finalNode;
    }

    @Override
    public FormulaNode visitConditionOr(FRParser.ConditionOrContext ctx) {
        // With no sign token the single conditionAnd is returned as is. Otherwise every operand
        // goes under one node, so three operands joined by the sign give one node with three
        // children.
        return combineListNodes(ctx.sign, ctx.conditionAnd());
    }

    @Override
    public FormulaNode visitConditionAnd(FRParser.ConditionAndContext ctx) {
        return combineListNodes(ctx.sign, ctx.relation());
    }

    @Override
    public FormulaNode visitRelation(FRParser.RelationContext ctx) {
        // A relation without a comparison sign is just its first child. With a sign, exactly two
        // exprs become the operands, and they are never flattened.
        String symbol = getNonNullString(ctx.sign);
        if (StringUtils.isEmpty(symbol)) {
            return singleNode(ctx);
        }
        return combineLeftAndRightNode(ctx.sign, ctx.expr(0), ctx.expr(1));
    }

    @Override
    public FormulaNode visitSimple(FRParser.SimpleContext ctx) {
        return singleNode(ctx);
    }

    @Override
    public FormulaNode visitPower(FRParser.PowerContext ctx) {
        // Shares combineSameBinaryNode with the multiply and add rules, so power chains are
        // flattened on the left side only.
        return combineSameBinaryNode(ctx.expr(0), ctx.expr(1), ctx.sign);
    }

    @Override
    public FormulaNode visitMulDivAndMod(FRParser.MulDivAndModContext ctx) {
        return combineSameBinaryNode(ctx.expr(0), ctx.expr(1), ctx.sign);
    }

    @Override
    public FormulaNode visitPlusAndMinus(FRParser.PlusAndMinusContext ctx) {
        return combineSameBinaryNode(ctx.expr(0), ctx.expr(1), ctx.sign);
    }

    @Override
    public FormulaNode visitUnary(FRParser.UnaryContext ctx) {
        FormulaNode node = null;
        List<ParseTree> children = ctx.children;
        // Every child is visited and the last non-null result wins. ANTLR's default visitTerminal
        // returns null, so the sign token drops out and the operand's node remains.
        for (ParseTree childTree : children) {
            FormulaNode childNode = visit(childTree);
            if (childNode != null) {
                node = childNode;
            }
        }
        String text = getNonNullString(ctx.sign);
        // Without a sign, or if no child gave a node, the result passes through unwrapped.
        if (!StringUtils.isEmpty(text) && node != null) {
            UnaryNodeInfo info = new UnaryNodeInfo(text);
            node = new FormulaNodeImpl(info, node);
        }
        return node;
    }

    @Override
    public FormulaNode visitIdPrefix(FRParser.IdPrefixContext ctx) {
        String text = ctx.id.getText();
        // Stored on this context so that whichever alternative is visited next reads it as its own
        // name through getName.
        scopes.put(ctx, text);
        // Alternatives are tried in the order a, b, c, and d is visited when all three are null.
        if (ctx.a != null) {
            return visit(ctx.a);
        } else if (ctx.b != null) {
            return visit(ctx.b);
        } else if (ctx.c != null) {
            return visit(ctx.c);
        } else {
            return visit(ctx.d);
        }
    }

    @Override
    public FormulaNode visitIdPrefixFn(FRParser.IdPrefixFnContext ctx) {
        // The function name is the identifier stored on the parent context.
        String funcName = getName(ctx);
        List<FormulaNode> nodes = new ArrayList<FormulaNode>();
        // Arguments keep their written order, and an empty argument list gives a node with no
        // children.
        for (FRParser.ConditionOrContext context : ctx.conditionOr()) {
            FormulaNode node = visit(context);
            nodes.add(node);
        }
        FormulaNode func;
        // The DOT form keeps both the stored prefix name and the IDENT after the dot.
        if (ctx.DOT() != null) {
            DsFuncNodeInfo info = new DsFuncNodeInfo(funcName, ctx.IDENT().getText());
            func = new FormulaNodeImpl(info, nodes);
        } else {
            FunctionNodeInfo info = new FunctionNodeInfo(funcName);
            func = new FormulaNodeImpl(info, nodes);
        }
        return func;
    }

    @Override
    public FormulaNode visitIdPrefixSheet(FRParser.IdPrefixSheetContext ctx) {
        // The name stored on the parent becomes the wrapper's name, and this rule's own id is
        // stored for the cr child to read.
        return getWrapNode(ctx, ctx.cr, ctx.id.getText(), WrapNodeType.SHEET);
    }

    @Override
    public FormulaNode visitIdPrefixBlock(FRParser.IdPrefixBlockContext ctx) {
        return getWrapNode(ctx, ctx.cr, ctx.id.getText(), WrapNodeType.BLOCK);
    }

    @Override
    public FormulaNode visitIdPrefixCell(FRParser.IdPrefixCellContext ctx) {
        String text = getName(ctx);
        // The cell text is the identifier stored on the parent; when there is none, no node is
        // built.
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        if (text.startsWith("$")) { // 参数
            // The $ is dropped, so $year gives the parameter name year.
            ParameterNodeInfo nodeInfo = new ParameterNodeInfo(text.substring(1));
            return new FormulaNodeImpl(nodeInfo);
        }
        // The pattern needs letters followed by a row number without a leading zero: B12 passes,
        // while B0, B01, 12B and B fall through to a plain name.
        if (!text.matches("^[a-zA-Z]+[1-9]\\d*$")) { // 不是格子
            BasicCellNodeInfo nodeInfo = new BasicCellNodeInfo(text);
            return new FormulaNodeImpl(nodeInfo);
        }
        ColumnRow basicCell = ColumnRow.valueOf(text);
        // A negative column or row from ColumnRow.valueOf means the text is kept as a plain
        // name.
        if (basicCell.getColumn() < 0 || basicCell.getRow() < 0) {
            BasicCellNodeInfo nodeInfo = new BasicCellNodeInfo(text);
            return new FormulaNodeImpl(nodeInfo);
        }
        // The text is now a valid cell; it and an optional second cell named by IDENT form a
        // range.
        CellCoordinate[] coordinates = getCellCoordinates(ctx, text);
        CellCoordinateRange range = new CellCoordinateRange(coordinates[0], coordinates[1]);
        // A lone cell without modifiers collapses to a BasicCellNodeInfo, and everything else
        // stays a ComplexCellNodeInfo.
        FormulaNode node = tryToBasicNode(range);
        if (node != null) {
            return node;
        }
        ComplexCellNodeInfo nodeInfo = new ComplexCellNodeInfo(range);
        return new FormulaNodeImpl(nodeInfo);
    }

    /**
     * Slot 0 always holds fromText with the first cellCoordinates context. Slot 1 is filled from
     * IDENT and the second context only when IDENT exists; otherwise it stays null, which is what
     * lets tryToBasicNode collapse a single cell.
     */
    private CellCoordinate[] getCellCoordinates(FRParser.IdPrefixCellContext ctx, String fromText) {
        CellCoordinate[] cellCoordinates = new CellCoordinate[2];
        TerminalNode ident = ctx.IDENT();
        List<FRParser.CellCoordinatesContext> coordinatesContexts = ctx.cellCoordinates();
        if (ident == null) {
            initCellCoordinatesByIndex(cellCoordinates, fromText, coordinatesContexts, 0);
        } else {
            initCellCoordinatesByIndex(cellCoordinates, fromText, coordinatesContexts, 0);
            String toText = ident.getText();
            initCellCoordinatesByIndex(cellCoordinates, toText, coordinatesContexts, 1);
        }
        return cellCoordinates;
    }

    private void initCellCoordinatesByIndex(CellCoordinate[] cellCoordinates, String text, List<FRParser.CellCoordinatesContext> coordinatesContexts, int index) {
        // The coordinate context yields a TempNode carrying a builder that holds locations and
        // conditions. The key is set only here, once the cell text is known.
        TempNode<CellCoordinate.CellCoordinatesBuilder> childNode = (TempNode<CellCoordinate.CellCoordinatesBuilder>) visit(coordinatesContexts.get(index));
        CellCoordinate.CellCoordinatesBuilder builder = childNode.getValue();
        CellCoordinate cellCoordinate = builder.setKey(text).build();
        cellCoordinates[index] = cellCoordinate;
    }

    @Override
    public FormulaNode visitCellCoordinates(FRParser.CellCoordinatesContext ctx) {
        // Locations come out as left then up, and conditions as ex, start, end, matching the
        // builder's argument order.
        SpecialCellLocation[] cellLocationLists = initCellLocations(ctx.cellAllExpandOrLocation());
        FormulaNode[] conditions = initCellConditions(ctx);
        return new TempNode<CellCoordinate.CellCoordinatesBuilder>(
                new CellCoordinate.CellCoordinatesBuilder(
                        cellLocationLists[0],
                        cellLocationLists[1],
                        conditions[0],
                        conditions[1],
                        conditions[2]
                )
        );
    }

    @Override
    public FormulaNode visitCellAllExpandOrLocation(FRParser.CellAllExpandOrLocationContext ctx) {
        if (ctx.all != null) {
            // The all marker maps to the shared SpecialCellLocation.All, with no per-location
            // list.
            return new TempNode<SpecialCellLocation>(SpecialCellLocation.All);
        }
        List<SimpleCellLocation> locations = new ArrayList<SimpleCellLocation>();
        // Each cellLocation child yields a TempNode whose SimpleCellLocation is unwrapped, keeping
        // written order.
        for (FRParser.CellLocationContext context : ctx.cellLocation()) {
            TempNode<SimpleCellLocation> node = (TempNode<SimpleCellLocation>) visit(context);
            locations.add(node.getValue());
        }
        return new TempNode<SpecialCellLocation>(new SpecialCellLocation(locations));
    }

    @Override
    public FormulaNode visitCellLocation(FRParser.CellLocationContext ctx) {
        String id = ctx.c.getText();
        int index = 0;
        String op = "";
        // Without a colon the location is just the id, with index 0 and no operator.
        if (ctx.COLON() != null) {
            // Integer.parseInt throws NumberFormatException for a number beyond int range.
            index = Integer.parseInt(ctx.INT_NUM().getText());
            if (ctx.op != null) {
                op = ctx.op.getText();
            }
            // With LNOT the operator is folded into the index and cleared: a minus with 3 gives
            // index -3 and an empty op, and a plus with 3 gives 3 and an empty op. Without LNOT
            // the op text is kept.
            if (ctx.LNOT() != null) {
                if (StringUtils.equals(op, "-")) {
                    index = -index;
                }
                op = "";
            }
        }
        return new TempNode<SimpleCellLocation>(new SimpleCellLocation(id, index, op));
    }

    @Override
    public FormulaNode visitStrLiteral(FRParser.StrLiteralContext ctx) {
        String text = ctx.STRING_LITERAL_DSQ().getText();
        // The first and last characters, the quotes, are cut off before escape handling.
        String val = text.substring(1, text.length() - 1);
        try {
            // If readSpecialString throws, the error is logged at debug level and the
            // quote-stripped text is used unchanged.
            val = CommonUtils.readSpecialString(val);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().debug(e.getMessage(), e);
        }
        // The flag is true for this double-quoted token and false for the single-quoted one in
        // visitStrAndSheet.
        StringNodeInfo info = new StringNodeInfo(true, val);
        return new FormulaNodeImpl(info);
    }

    @Override
    public FormulaNode visitStrAndSheet(FRParser.StrAndSheetContext ctx) {
        String text = ctx.STRING_LITERAL_SSQ().getText();
        // A single-quoted string with no sheet reference after it is a plain string.
        if (ctx.idPrefixSheet() == null) {
            String val = text.substring(1, text.length() - 1);
            try {
                val = CommonUtils.readSpecialString(val);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().debug(e.getMessage(), e);
            }
            return new FormulaNodeImpl(new StringNodeInfo(false, val));
        }
        // On this path the whole token, quotes included, is stored, and idPrefixSheet reads it as
        // the sheet name.
        scopes.put(ctx, text);
        return visitIdPrefixSheet(ctx.idPrefixSheet());
    }

    @Override
    public FormulaNode visitNumLiteral(FRParser.NumLiteralContext ctx) {
        String text;
        if (ctx.INT_NUM() != null) {
            text = ctx.INT_NUM().getText();
        } else {
            text = ctx.FLOAT_NUM().getText();
        }
        // Integer and float text both go through CommonUtils.string2Number.
        NumberNodeInfo nodeInfo = new NumberNodeInfo(CommonUtils.string2Number(text));
        return new FormulaNodeImpl(nodeInfo);
    }

    @Override
    public FormulaNode visitArray(FRParser.ArrayContext ctx) {
        List<FormulaNode> nodes = new ArrayList<FormulaNode>();
        for (FRParser.ConditionOrContext context : ctx.conditionOr()) {
            nodes.add(visit(context));
        }
        // Elements are visited in order, and the same list is given to the info and as the node's
        // children.
        ArrayNodeInfo nodeInfo = new ArrayNodeInfo(nodes);
        return new FormulaNodeImpl(nodeInfo, nodes);
    }

    @Override
    public FormulaNode visitClosure(FRParser.ClosureContext ctx) {
        // Parentheses add no node; the inner tree is returned, so a bracketed chain of the same
        // operator can still be flattened by combineSameBinaryNode.
        return visitConditionOr(ctx.conditionOr());
    }

    @Override
    public FormulaNode visitPageCell(FRParser.PageCellContext ctx) {
        String text = ctx.id.getText();
        // The page id is stored here, so the idPrefixCell child reads it as its cell text, while
        // the wrapper gets an empty name.
        scopes.put(ctx, text);
        return getWrapNode("", WrapNodeType.PAGE, ctx.idPrefixCell());
    }

    @Override
    public FormulaNode visitCellAddr(FRParser.CellAddrContext ctx) {
        // Addresses, column indexes and layer indexes keep their raw token text and are told apart
        // only by SimpleCellType.
        return new FormulaNodeImpl(new SimpleNodeInfo(ctx.CR_ADRESS().getText(), SimpleCellType.CRADDRESS));
    }

    @Override
    public FormulaNode visitColumnIndex(FRParser.ColumnIndexContext ctx) {
        return new FormulaNodeImpl(new SimpleNodeInfo(ctx.INT_NUM().getText(), SimpleCellType.COLUMN_INDEX));
    }

    @Override
    public FormulaNode visitLayerIndex(FRParser.LayerIndexContext ctx) {
        return new FormulaNodeImpl(new SimpleNodeInfo(ctx.INT_NUM().getText(), SimpleCellType.LAYER_INDEX));
    }

    @Nullable
    private FormulaNode tryToBasicNode(CellCoordinateRange range) {
        CellCoordinate from = range.getFrom();
        CellCoordinate to = range.getTo();
        // Both orders are tried, so a null in either slot can collapse.
        FormulaNodeImpl node = tryToBasicNode(from, to);
        if (node != null) {
            return node;
        }
        node = tryToBasicNode(to, from);
        if (node != null) {
            return node;
        }
        return null;
    }

    @Nullable
    private FormulaNodeImpl tryToBasicNode(CellCoordinate nullKey, CellCoordinate nonNullKey) {
        // Collapse is allowed only when exactly one side is null and the other has no left, up,
        // condition, start or end.
        if (
                nullKey == null
                        && nonNullKey != null
                        && nonNullKey.getLeft() == null
                        && nonNullKey.getUp() == null
                        && nonNullKey.getEx() == null
                        && nonNullKey.getStart() == null
                        && nonNullKey.getEnd() == null) {
            // For example, A1 with no IDENT leaves the other slot null and, with no modifiers,
            // becomes BasicCellNodeInfo of the key's toString.
            return new FormulaNodeImpl(
                    new BasicCellNodeInfo(nonNullKey.getKey().toString())
            );
        }
        return null;
    }

    private FormulaNode getWrapNode(ParseTree parent, ParseTree child, String childName, WrapNodeType type) {
        String parentName = getName(parent);
        // When the name on the parent's parent is empty, nothing is built and the child is not
        // visited.
        if (StringUtils.isEmpty(parentName)) {
            return null;
        }
        // Stored before visiting, because the child reads it through its parent.
        scopes.put(parent, childName);
        return getWrapNode(parentName, type, child);
    }

    private FormulaNode getWrapNode(String name, WrapNodeType type, ParseTree cr) {
        WrapCellNodeInfo nodeInfo = new WrapCellNodeInfo(name, type);
        FormulaNode node = visit(cr);
        return new FormulaNodeImpl(nodeInfo, node);
    }

    private FormulaNode[] initCellConditions(FRParser.CellCoordinatesContext ctx) {
        FormulaNode ex = null;
        FormulaNode start = null;
        FormulaNode end = null;
        // Each condition is read only when the one before it exists: no ex means no start or end,
        // and no start means no end, so nulls only trail.
        if (ctx.ex != null) {
            ex = visit(ctx.ex);
            if (ctx.start != null) {
                start = visit(ctx.start);
                if (ctx.end != null) {
                    end = visit(ctx.end);
                }
            }
        }
        return new FormulaNode[]{ex, start, end};
    }

    private SpecialCellLocation[] initCellLocations(List<FRParser.CellAllExpandOrLocationContext> locationLists) {
        SpecialCellLocation up = null;
        SpecialCellLocation left = null;
        // No location lists give a null left and up.
        if (Collections.isEmpty(locationLists)) {
            return new SpecialCellLocation[]{null, null};
        }
        int size = locationLists.size();
        // With two lists the second is up and the first is left. With one list it becomes left
        // only, and beyond two only the first is used.
        if (size == 2) {
            up = ((TempNode<SpecialCellLocation>) visit(locationLists.get(1))).getValue();
        }
        left = ((TempNode<SpecialCellLocation>) visit(locationLists.get(0))).getValue();
        return new SpecialCellLocation[]{left, up};
    }

    private String getName(ParseTree ctx) {
        // Reads the entry stored on ctx's parent, not on ctx itself.
        return scopes.get(ctx);
    }

    private FormulaNode singleNode(ParseTree ctx) {
        // Only the first child is visited, and later children are ignored.
        ParseTree child = ctx.getChild(0);
        return visit(child);
    }

    private String getNonNullString(Token token) {
        // A missing token gives an empty string, which callers test to detect that no operator was
        // written.
        return token != null ? token.getText() : "";
    }

    private FormulaNode combineSameBinaryNode(ParseTree left, ParseTree right, Token token) {
        String value = getNonNullString(token);
        BinaryNodeInfo info = new BinaryNodeInfo(value);
        FormulaNode lNode = visit(left);
        FormulaNode rNode = visit(right);
        // A left operand that is already a node of the same operator has its children reused, so
        // (a*b)*c gives one node with a, b, c.
        boolean lEqual = isEqual(value, lNode);
        // A right operand of the same operator is taken in only for + and *: for -, /, % and ^ its
        // grouping is the meaning, so it stays one child.
        boolean rEqual = isEqual(value, rNode) && ("+".equals(value) || "*".equals(value));
        if (lEqual && rEqual) {
            // Both sides match: (a+b)+(c+d) gives a, b, c, d under one node.
            List<FormulaNode> nodes = lNode.childrenList();
            nodes.addAll(rNode.childrenList());
            return new FormulaNodeImpl(info, nodes);
        } else if (lEqual) {
            // Left side only: (a-b)-c gives a, b, c, with c appended last.
            return combineOneNode(lNode, rNode, info);
        } else if (rEqual) {
            // For + and * the left operand goes before the right node's children, so a + (b + c)
            // gives a, b, c and text joins in its written order.
            List<FormulaNode> nodes = rNode.childrenList();
            nodes.add(0, lNode);
            return new FormulaNodeImpl(info, nodes);
        }
        // Neither side matches, so a-(b-c) keeps b-c as its second child.
        return new FormulaNodeImpl(info, lNode, rNode);
    }

    private boolean isEqual(String value, FormulaNode childNode) {
        // A child matches only when its info is a BinaryNodeInfo whose getValue equals
        // MathSymbol.matchFunc of the operator text, not the raw text; unary and leaf nodes never
        // match.
        FormulaNodeInfo childNodeInfo = childNode.getNodeInfo();
        return childNodeInfo instanceof BinaryNodeInfo
                && StringUtils.equals(
                ((BinaryNodeInfo) childNodeInfo).getValue(),
                BinaryNodeInfo.MathSymbol.matchFunc(value)
        );
    }

    private FormulaNode combineOneNode(FormulaNode matched, FormulaNode misMatched, BinaryNodeInfo info) {
        List<FormulaNode> nodes = matched.childrenList();
        nodes.add(misMatched);
        return new FormulaNodeImpl(info, nodes);
    }

    private FormulaNode combineLeftAndRightNode(Token token, ParseTree left, ParseTree right) {
        // Always exactly two children, with no flattening.
        String value = getNonNullString(token);
        FormulaNode lNode = visit(left);
        FormulaNode rNode = visit(right);
        BinaryNodeInfo info = new BinaryNodeInfo(value);
        return new FormulaNodeImpl(info, lNode, rNode);
    }

    private <T extends ParseTree> FormulaNode combineListNodes(Token token, List<T> trees) {
        String symbol = getNonNullString(token);
        // With no sign token only the first tree is visited and returned, so a single operand adds
        // no node.
        if (StringUtils.isEmpty(symbol)) {
            return visit(trees.get(0));
        }
        List<FormulaNode> nodes = new ArrayList<FormulaNode>();
        for (int i = 0; i < trees.size(); i++) {
            nodes.add(visit(trees.get(i)));
        }
        BinaryNodeInfo info = new BinaryNodeInfo(symbol);
        return new FormulaNodeImpl(info, nodes);
    }
}
