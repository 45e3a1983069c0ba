/*
 * Holds a parameter name stored without its dollar sign and adds the sign back when printed, so
 * name x prints as $x.
 */
package com.fr.cbb.expression.tree.impl.node.info;

import com.fr.cbb.expression.tree.FormulaNodeInfo;

/**
 * A parameter, named without its leading "$".
 */
public class ParameterNodeInfo implements FormulaNodeInfo {

    private final String name;

    public ParameterNodeInfo(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "$" + name;
    }
}
