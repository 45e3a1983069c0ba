package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * An operator applied to all of the node's children, kept as its function name (ADD for +).
 */
public class BinaryNodeInfo implements FormulaNodeInfo {

    private final String value;

    public BinaryNodeInfo(String symbol) {
        this.value = MathSymbol.matchFunc(symbol);
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    public enum MathSymbol {
        ADD("+"), MINUS("-"), MULTIPLY("*"), DIVIDE("/"), MOD("%"), POWER("^"),
        EQ("=", "=="), NE("<>", "!="), GT(">"), GE(">="), LT("<"), LE("<="), AND("&&"), OR("||");

        private final String[] symbols;

        MathSymbol(String... symbols) {
            this.symbols = symbols;
        }

        /**
         * The function name of an operator, null for an unknown one.
         */
        public static String matchFunc(String symbol) {
            for (MathSymbol mathSymbol : values()) {
                for (String s : mathSymbol.symbols) {
                    if (s.equals(symbol)) {
                        return mathSymbol.name();
                    }
                }
            }
            return null;
        }
    }
}
