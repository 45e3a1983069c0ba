/*
 * Supplies FRParserVisitor methods that each descend into the node's children, so a subclass
 * overrides only the rules whose value it computes. A node's accept call dispatches to the
 * matching visit method. The inherited visitChildren then calls accept on each child in order and
 * merges the results with aggregateResult. Without overrides, a visit returns the value of the
 * last child visited, and terminals yield defaultResult, which is null.
 */
package com.fr.cbb.expression.parser;

import com.fr.third.org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * This class provides an empty implementation of {@link FRParserVisitor},
 * which can be extended to create a visitor which only needs to handle a subset
 * of the available methods.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public class FRParserBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements FRParserVisitor<T> {
    
    /**
     * Worked example: for children returning 3, null and 7, visitChildren starts from null,
     * aggregateResult replaces the running value with each child's result, and the call returns 7.
     * A node with no children returns null.
     */
    @Override
    public T visitParse(FRParser.ParseContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitConditionOr(FRParser.ConditionOrContext ctx) {
        // An override that handles only some rules must still call visit or visitChildren on the
        // children it wants walked. Returning without doing so stops the descent below that node.
        return visitChildren(ctx);
    }

    @Override
    public T visitConditionAnd(FRParser.ConditionAndContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitRelation(FRParser.RelationContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitSimple(FRParser.SimpleContext ctx) {
        return visitChildren(ctx);
    }

    /**
     * The default keeps only the last child's value, so a rule whose value depends on several
     * operands needs an override that visits each child and combines the results itself.
     */
    @Override
    public T visitPower(FRParser.PowerContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitMulDivAndMod(FRParser.MulDivAndModContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitPlusAndMinus(FRParser.PlusAndMinusContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitUnary(FRParser.UnaryContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitIdPrefix(FRParser.IdPrefixContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitIdPrefixFn(FRParser.IdPrefixFnContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitIdPrefixSheet(FRParser.IdPrefixSheetContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitIdPrefixBlock(FRParser.IdPrefixBlockContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitIdPrefixCell(FRParser.IdPrefixCellContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitCellCoordinates(FRParser.CellCoordinatesContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitCellAllExpandOrLocation(FRParser.CellAllExpandOrLocationContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitCellLocation(FRParser.CellLocationContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitStrLiteral(FRParser.StrLiteralContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitStrAndSheet(FRParser.StrAndSheetContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitNumLiteral(FRParser.NumLiteralContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitArray(FRParser.ArrayContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitClosure(FRParser.ClosureContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitPageCell(FRParser.PageCellContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitCellAddr(FRParser.CellAddrContext ctx) {
        return visitChildren(ctx);
    }

    @Override
    public T visitColumnIndex(FRParser.ColumnIndexContext ctx) {
        return visitChildren(ctx);
    }

    /**
     * visitChildren checks shouldVisitNextChild, which is true by default, before each child.
     * Overriding that method can end the loop early.
     */
    @Override
    public T visitLayerIndex(FRParser.LayerIndexContext ctx) {
        return visitChildren(ctx);
    }

}
