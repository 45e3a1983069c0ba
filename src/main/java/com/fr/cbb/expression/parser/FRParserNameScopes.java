/*
 * Stores one string per parse-tree node, and get returns the value stored on the node's parent, so
 * a rule can hand its identifier text to the child it visits.
 */
package com.fr.cbb.expression.parser;

import com.fr.third.org.antlr.v4.runtime.tree.ParseTree;
import com.fr.third.org.antlr.v4.runtime.tree.ParseTreeProperty;

/**
 * record every node & name
 *
 *            -----
 *            |   |
 * --------   | B |
 * |      |   |   |
 * |  A2  |-->| B1|
 * |      |   |   |
 * --------   -----
 */
public class FRParserNameScopes implements ParserScopes<String> {

    private ParseTreeProperty<String> scopes = new ParseTreeProperty<String>();

    @Override
    public String get(ParseTree node) {
        // A node's own entry is never read by get, only its parent's.
        ParseTree parent = node.getParent();
        return scopes.get(parent);
    }

    @Override
    public void put(ParseTree node, String value) {
        scopes.put(node, value);
    }

    @Override
    public void clear() {
        scopes = null;
    }
}
