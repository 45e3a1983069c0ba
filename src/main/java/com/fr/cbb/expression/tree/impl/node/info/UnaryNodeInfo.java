package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A sign put before its one child: -, + or !.
 */
public class UnaryNodeInfo implements FormulaNodeInfo {

    private final String sign;

    public UnaryNodeInfo(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return sign;
    }
}
