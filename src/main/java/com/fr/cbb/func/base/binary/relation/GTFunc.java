/*
 * Registers the formula function GT as a RelationFunc whose six Boolean hooks answer TRUE only
 * from onGT; unlike EQFunc and NEFunc, both isEQ and isNE answer FALSE here.
 */
package com.fr.cbb.func.base.binary.relation;

import com.fr.cbb.func.compile.anno.Func;

/**
 * 函数:GT, 大于
 */
@Func("GT")
public class GTFunc extends RelationFunc {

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
        return Boolean.TRUE;
    }

    @Override
    protected Boolean onNE() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean isEQ() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean isNE() {
        return Boolean.FALSE;
    }
}
