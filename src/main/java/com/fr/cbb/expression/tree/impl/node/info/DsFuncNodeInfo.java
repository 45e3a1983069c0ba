package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A dataset call such as ds1.select(name); its arguments are the node's children.
 */
public class DsFuncNodeInfo implements FormulaNodeInfo {

    private final String ds;
    private final String func;

    public DsFuncNodeInfo(String ds, String func) {
        this.ds = ds;
        this.func = func;
    }

    @Override
    public String toString() {
        return ds + "." + func;
    }
}
