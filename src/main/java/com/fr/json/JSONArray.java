/*
 * Wraps a copied list as a JSON array: Jackson writes it through the @JsonValue list, so nested
 * JSONArrays serialize as nested arrays, and cjkEncode builds a new array with its strings
 * encoded.
 */
package com.fr.json;

import com.fr.stable.CommonCodeUtils;
import com.fr.third.fasterxml.jackson.annotation.JsonValue;
import com.fr.third.fasterxml.jackson.core.JsonProcessingException;
import com.fr.third.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * JSON 数组，toString 给出 JSON 文本
 */
public class JSONArray {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final List<Object> list;

    public JSONArray(Collection<?> collection) {
        // Copied, so later changes to the caller's collection do not reach this array.
        this.list = new ArrayList<Object>(collection);
    }

    /**
     * 返回新数组，其中的字符串和嵌套数组都经过 cjkEncode
     */
    public JSONArray cjkEncode() {
        List<Object> encoded = new ArrayList<Object>();
        for (Object o : list) {
            if (o instanceof String) {
                encoded.add(CommonCodeUtils.cjkEncode((String) o));
            } else if (o instanceof JSONArray) {
                // Nested JSONArrays are encoded recursively; other nested collections, numbers and
                // nulls are added unchanged.
                encoded.add(((JSONArray) o).cjkEncode());
            } else {
                encoded.add(o);
            }
        }
        return new JSONArray(encoded);
    }

    @JsonValue
    List<Object> values() {
        return list;
    }

    @Override
    public String toString() {
        try {
            return MAPPER.writeValueAsString(list);
        } catch (JsonProcessingException e) {
            // Wrapping the checked exception keeps toString free of a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
