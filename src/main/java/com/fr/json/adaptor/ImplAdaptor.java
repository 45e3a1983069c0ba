/*
 * Extends Jackson's DefaultDeserializationContext so that the contexts it derives through copy,
 * createInstance and with stay ImplAdaptor instances. It also adds clearCache to flush the cached
 * deserializers on demand.
 */
package com.fr.json.adaptor;

import com.fr.third.fasterxml.jackson.core.JsonParser;
import com.fr.third.fasterxml.jackson.databind.DeserializationConfig;
import com.fr.third.fasterxml.jackson.databind.InjectableValues;
import com.fr.third.fasterxml.jackson.databind.deser.DefaultDeserializationContext;
import com.fr.third.fasterxml.jackson.databind.deser.DeserializerFactory;

/**
 * 适配器，使用{@link DefaultDeserializationContext}的缓存机制
 *  
 */
public class ImplAdaptor extends DefaultDeserializationContext{
	 // 对于该类添加版本号
    private static final long serialVersionUID = 1L;

	public ImplAdaptor(DeserializerFactory df) {
		super(df, null);
	}
	protected ImplAdaptor(ImplAdaptor src, DeserializationConfig config, JsonParser jp, InjectableValues values) {
        super(src, config, jp, values);
    }

    protected ImplAdaptor(ImplAdaptor src) {
        super(src);
    }

    protected ImplAdaptor(ImplAdaptor src, DeserializerFactory factory) {
        super(src, factory);
    }

    @Override
    public DefaultDeserializationContext copy() {
        // 只处理本身的情形
        if (getClass() != ImplAdaptor.class) {
            return super.copy();
        }
        return new ImplAdaptor(this);
    }

    @Override
    public DefaultDeserializationContext createInstance(DeserializationConfig config, JsonParser jp, InjectableValues values) {
        // Jackson calls this for each parse; the new context is built from this one plus that
        // parse's config, parser and injectable values.
        return new ImplAdaptor(this, config, jp, values);
    }

    @Override
    public DefaultDeserializationContext with(DeserializerFactory factory) {
        return new ImplAdaptor(this, factory);
    }

    public void clearCache() {
        // Deserializers built so far are dropped, so later lookups build them afresh.
        this._cache.flushCachedDeserializers();
    }
}
