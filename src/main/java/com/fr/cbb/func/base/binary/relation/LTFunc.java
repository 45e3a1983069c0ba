/*
 * Registers the formula function LT as a RelationFunc whose six Boolean hooks answer TRUE only
 * from onLT; unlike EQFunc and NEFunc, both isEQ and isNE answer FALSE here.
 */
package com.fr.cbb.func.base.binary.relation;

import com.fr.cbb.func.compile.anno.Func;

/**
 * 函数:LT, 小于
 */
@Func("LT")
public class LTFunc extends RelationFunc {

    @Override
    protected Boolean onEQ() {
        return Boolean.FALSE;
    }

    @Override
    protected Boolean onLT() {
        return Boolean.TRUE;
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
        return Boolean.FALSE;
    }

    @Override
    protected Boolean isNE() {
        return Boolean.FALSE;
    }
}
