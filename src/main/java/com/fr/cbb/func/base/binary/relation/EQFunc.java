/*
 * Registers the formula function EQ as a RelationFunc whose six Boolean hooks answer TRUE only
 * from onEQ and isEQ, while onLT, onGT, onNE and isNE all answer FALSE.
 */
package com.fr.cbb.func.base.binary.relation;

import com.fr.cbb.func.compile.anno.Func;

/**
 * 函数:EQ, 等于
 */
@Func("EQ")
public class EQFunc extends RelationFunc {

    @Override
    protected Boolean onEQ() {
        return Boolean.TRUE;
    }

    @Override
    protected Boolean onLT() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean onGT() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean onNE() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean isEQ() {
        return Boolean.TRUE;
    }

    @Override
    protected Boolean isNE() {
        return Boolean.FALSE;
    }
}
