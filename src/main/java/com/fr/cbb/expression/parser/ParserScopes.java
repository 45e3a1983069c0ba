package com.fr.cbb.expression.parser;

import com.fr.third.org.antlr.v4.runtime.tree.ParseTree;

/**
 * Values that the visitor hands down the parse tree, keyed by context.
 */
public interface ParserScopes<T> {

    T get(ParseTree node);

    void put(ParseTree node, T value);

    void clear();
}
