/*
 * Provides do-nothing implementations of the FRParserListener callbacks so a subclass can override
 * only the rule events it needs. An ANTLR ParseTreeWalker drives these methods: for each rule node
 * it calls enterEveryRule and then the rule-specific enter method. It then walks the children,
 * passing leaves to visitTerminal or visitErrorNode, and finishes with the rule-specific exit
 * method followed by exitEveryRule. The class holds no fields, so one instance can serve any
 * number of walks.
 */
package com.fr.cbb.expression.parser;

import com.fr.third.org.antlr.v4.runtime.ParserRuleContext;
import com.fr.third.org.antlr.v4.runtime.tree.ErrorNode;
import com.fr.third.org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Every body here is empty, so an override adds behaviour without needing a super call, and any
 * event left alone passes without effect.
 */
public class FRParserBaseListener implements FRParserListener {
    
    /**
     * For a walk started on a ParseContext, this fires just after enterEveryRule on that node, and
     * exitParse fires just before the final exitEveryRule.
     */
    @Override
    public void enterParse(FRParser.ParseContext ctx) {
    }

    @Override
    public void exitParse(FRParser.ParseContext ctx) {
    }

    /**
     * Enter and exit calls nest like brackets: a node inside another always exits before the outer
     * one does. A stack pushed on enter and popped on exit therefore stays balanced.
     */
    @Override
    public void enterConditionOr(FRParser.ConditionOrContext ctx) {
    }

    @Override
    public void exitConditionOr(FRParser.ConditionOrContext ctx) {
    }

    @Override
    public void enterConditionAnd(FRParser.ConditionAndContext ctx) {
    }

    @Override
    public void exitConditionAnd(FRParser.ConditionAndContext ctx) {
    }

    @Override
    public void enterRelation(FRParser.RelationContext ctx) {
    }

    @Override
    public void exitRelation(FRParser.RelationContext ctx) {
    }

    @Override
    public void enterSimple(FRParser.SimpleContext ctx) {
    }

    @Override
    public void exitSimple(FRParser.SimpleContext ctx) {
    }

    @Override
    public void enterPower(FRParser.PowerContext ctx) {
    }

    /**
     * Exit methods run only after every child has been walked, so work that depends on a node's
     * children belongs in exit rather than enter.
     */
    @Override
    public void exitPower(FRParser.PowerContext ctx) {
    }

    @Override
    public void enterMulDivAndMod(FRParser.MulDivAndModContext ctx) {
    }

    @Override
    public void exitMulDivAndMod(FRParser.MulDivAndModContext ctx) {
    }

    @Override
    public void enterPlusAndMinus(FRParser.PlusAndMinusContext ctx) {
    }

    @Override
    public void exitPlusAndMinus(FRParser.PlusAndMinusContext ctx) {
    }

    @Override
    public void enterUnary(FRParser.UnaryContext ctx) {
    }

    @Override
    public void exitUnary(FRParser.UnaryContext ctx) {
    }

    @Override
    public void enterIdPrefix(FRParser.IdPrefixContext ctx) {
    }

    @Override
    public void exitIdPrefix(FRParser.IdPrefixContext ctx) {
    }

    @Override
    public void enterIdPrefixFn(FRParser.IdPrefixFnContext ctx) {
    }

    @Override
    public void exitIdPrefixFn(FRParser.IdPrefixFnContext ctx) {
    }

    @Override
    public void enterIdPrefixSheet(FRParser.IdPrefixSheetContext ctx) {
    }

    @Override
    public void exitIdPrefixSheet(FRParser.IdPrefixSheetContext ctx) {
    }

    @Override
    public void enterIdPrefixBlock(FRParser.IdPrefixBlockContext ctx) {
    }

    @Override
    public void exitIdPrefixBlock(FRParser.IdPrefixBlockContext ctx) {
    }

    @Override
    public void enterIdPrefixCell(FRParser.IdPrefixCellContext ctx) {
    }

    @Override
    public void exitIdPrefixCell(FRParser.IdPrefixCellContext ctx) {
    }

    @Override
    public void enterCellCoordinates(FRParser.CellCoordinatesContext ctx) {
    }

    @Override
    public void exitCellCoordinates(FRParser.CellCoordinatesContext ctx) {
    }

    @Override
    public void enterCellAllExpandOrLocation(FRParser.CellAllExpandOrLocationContext ctx) {
    }

    @Override
    public void exitCellAllExpandOrLocation(FRParser.CellAllExpandOrLocationContext ctx) {
    }

    @Override
    public void enterCellLocation(FRParser.CellLocationContext ctx) {
    }

    @Override
    public void exitCellLocation(FRParser.CellLocationContext ctx) {
    }

    @Override
    public void enterStrLiteral(FRParser.StrLiteralContext ctx) {
    }

    @Override
    public void exitStrLiteral(FRParser.StrLiteralContext ctx) {
    }

    @Override
    public void enterStrAndSheet(FRParser.StrAndSheetContext ctx) {
    }

    @Override
    public void exitStrAndSheet(FRParser.StrAndSheetContext ctx) {
    }

    @Override
    public void enterNumLiteral(FRParser.NumLiteralContext ctx) {
    }

    @Override
    public void exitNumLiteral(FRParser.NumLiteralContext ctx) {
    }

    @Override
    public void enterArray(FRParser.ArrayContext ctx) {
    }

    @Override
    public void exitArray(FRParser.ArrayContext ctx) {
    }

    @Override
    public void enterClosure(FRParser.ClosureContext ctx) {
    }

    @Override
    public void exitClosure(FRParser.ClosureContext ctx) {
    }

    @Override
    public void enterPageCell(FRParser.PageCellContext ctx) {
    }

    @Override
    public void exitPageCell(FRParser.PageCellContext ctx) {
    }

    @Override
    public void enterCellAddr(FRParser.CellAddrContext ctx) {
    }

    @Override
    public void exitCellAddr(FRParser.CellAddrContext ctx) {
    }

    @Override
    public void enterColumnIndex(FRParser.ColumnIndexContext ctx) {
    }

    @Override
    public void exitColumnIndex(FRParser.ColumnIndexContext ctx) {
    }

    @Override
    public void enterLayerIndex(FRParser.LayerIndexContext ctx) {
    }

    @Override
    public void exitLayerIndex(FRParser.LayerIndexContext ctx) {
    }

    /**
     * Runs for each rule node before its rule-specific enter method, which makes it one place to
     * hook all rules at once, for example to count depth.
     */
    @Override
    public void enterEveryRule(ParserRuleContext ctx) {
    }

    /**
     * Runs after the rule-specific exit method, so it is the last callback a node receives.
     */
    @Override
    public void exitEveryRule(ParserRuleContext ctx) {
    }

    /**
     * Token leaves of a rule node arrive here between that node's enter and exit calls, in their
     * order in the tree.
     */
    @Override
    public void visitTerminal(TerminalNode node) {
    }

    /**
     * ErrorNode leaves come from the parser's error recovery, and this empty body skips them. A
     * subclass that must react to syntax errors during a walk overrides this method.
     */
    @Override
    public void visitErrorNode(ErrorNode node) {
    }
}
