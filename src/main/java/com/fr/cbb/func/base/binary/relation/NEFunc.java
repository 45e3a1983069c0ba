/*
 * Registers the formula function NE as a RelationFunc whose hooks answer TRUE only from onNE and
 * isNE, mirroring EQFunc, which answers TRUE from onEQ and isEQ.
 */
package com.fr.cbb.func.base.binary.relation;

import com.fr.cbb.func.compile.anno.Func;

/**
 * 函数:NE, 不等于
 */
@Func("NE")
public class NEFunc extends RelationFunc {

    @Override
    protected Boolean onEQ() {
        return Boolean.FALSE;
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
        return Boolean.TRUE;
    }

    @Override
    protected Boolean isEQ() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean isNE() {
        return Boolean.TRUE;
    }
}
