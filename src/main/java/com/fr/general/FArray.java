/*
 * An ordered, list-backed array that can be appended to, inserted into, trimmed, reversed, sliced,
 * joined into a comma-separated string, and written to or read from XML. Each change to the
 * elements resets the cached set tempSet, so toSet rebuilds it on its next use. XML writing and
 * reading go through two static hooks that are registered once for the whole class. Until a hook
 * is registered, the matching method does nothing.
 */
package com.fr.general;

import com.fr.json.JSONArray;
import com.fr.stable.ArrayProvider;
import com.fr.stable.CommonCodeUtils;
import com.fr.stable.CommonUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLWriter;
import com.fr.stable.xml.XMLableReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class FArray<T> implements ArrayProvider<T>, XMLWriter, XMLReadable, Serializable {
    private static final long serialVersionUID = -2385667075713410924L;
    private List<T> list = new ArrayList<T>();
    private static final String SEPARATOR = ",";
    /**
     * Shared by all instances; the first registered hook wins and later registrations are ignored.
     */
    private static MethodTransfer<Void> writeObjectMethod = null;
    private static MethodTransfer<Object> readObjectMethod = null;
    /**
     * Built lazily by toSet; being transient, it starts null after deserialization and is rebuilt
     * on demand.
     */
    private transient volatile Set<T> tempSet;

    public FArray() {
    }

    public FArray(T[] array) {
        // The collection constructor copies the wrapped elements into its own list, so later
        // changes to the array do not reach this FArray.
        this(Arrays.asList(array));
    }

    public FArray(Collection<T> collection) {
        list.addAll(collection);
    }

    public Object[] asObjects() {
        return list.toArray();
    }

    public T elementAt(int index) {
        return this.list.get(index);
    }

    public int length() {
        return this.list.size();
    }

    public Iterator<T> iterator() {
        return list.iterator();
    }

    public void removeElement(int i) {
        // An index out of range is silently ignored rather than throwing.
        if (i > -1 && i < length()) {
            list.remove(i);
            tempSet = null;
        }
    }

    public void setElement(int i, T attach){
        if (i > -1 && i < length()) {
            list.set(i, attach);
            tempSet = null;
        }
    }

    public ArrayProvider<T> add(T obj) {
        // An FArray argument is flattened: adding [a,b] to [x] gives [x,a,b], not a nested
        // element.
        if (obj instanceof FArray) {
            list.addAll(((FArray) obj).list);
        } else {
            list.add(obj);
        }
        tempSet = null;
        return this;
    }

    public ArrayProvider<T> simpleAdd(T obj){
        list.add(obj);
        tempSet = null;
        return this;
    }

    public List<T> toList() {
        // A read-only view that still reflects later changes to this array.
        return Collections.unmodifiableList(this.list);
    }

    public ArrayProvider<T> reverse() {
        // Only the order changes, so the cached set stays valid and is not reset.
        Collections.reverse(this.list);

        return this;
    }

    public ArrayProvider<T> insert(T obj, int index) {
        if (obj instanceof FArray) {
            // As in add, an FArray argument is spliced in at index; an index outside 0..length
            // throws from the list.
            list.addAll(index, ((FArray) obj).list);
        } else {
            list.add(index, obj);
        }
        tempSet = null;
        return this;
    }

    public ArrayProvider<T> subArray(int fromIndex, int toIndex) {
        // The sub-list is only a view, but the new FArray copies its elements, so the result is
        // independent of this array.
        List<T> subList = this.list.subList(fromIndex, toIndex);

        return new FArray<T>(subList);
    }

    /**
     * The set is built on the first call and then reused until the elements change, with
     * duplicates collapsed. initSet checks for null again under the lock, so concurrent first
     * calls build it only once, and publishes it only once it is filled.
     */
    public Set<T> toSet() {
        if (tempSet == null) {
            synchronized (this) {
                initSet();
            }
        }
        return tempSet;
    }

    private void initSet() {
        if (this.tempSet == null) {
            Set<T> set = new HashSet<T>();
            for (T t : list) {
                set.add(t);
            }
            this.tempSet = set;
        }
    }

    public String toString() {
        return CommonUtils.join(this.list, SEPARATOR);
    }

    public FArray cjkEncode() {
        List temp = new ArrayList();
        // Strings are encoded, JSONArrays encode themselves and other elements are kept as they
        // are; the whole list is replaced at the end.
        for (int i = 0; i < length(); i++) {
            Object o = this.list.get(i);
            if (o instanceof String) {
                temp.add(i, CommonCodeUtils.cjkEncode((String) o));
            } else if (o instanceof JSONArray) {
                temp.add(((JSONArray) o).cjkEncode());
            } else {
                temp.add(o);
            }
        }
        list = temp;
        tempSet = null;
        return this;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FArray)) {
            return false;
        }

        FArray fArray = (FArray) object;

        if (length() != fArray.length()) {
            return false;
        }

        for (int i = 0; i < length(); i++) {
            // Elements are compared pairwise in order, so the same elements in a different order
            // are not equal.
            if (!ComparatorUtils.equals(elementAt(i), fArray.elementAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches equals: a number hashes by its double value (plus 0.0, so -0.0 hashes as 0.0), as
     * ComparatorUtils compares numbers by value.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        for (T t : list) {
            hash = 31 * hash + (t instanceof Number ? Double.hashCode(((Number) t).doubleValue() + 0.0) : Objects.hashCode(t));
        }
        return hash;
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        // Without a registered write hook nothing is written, not even the FARRAY tag.
        if (writeObjectMethod == null) {
            return;
        }

        writer.startTAG("FARRAY");
        int len = length();
        for (int i = 0; i < len; i++) {
            writer.startTAG("FARRAYVALUE");
            // Each element sits inside its own FARRAYVALUE tag and is written by the hook under
            // the tag name O.
            writeObjectMethod.call(writer, elementAt(i),"O");
            writer.end();
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (readObjectMethod == null) {
            return;
        }

        // Called for each child node; each O node inside a FARRAYVALUE becomes one element added
        // through add, so an FArray value is flattened into this one.
        if (reader.isChildNode()) {
            String name = reader.getTagName();
            if ("FARRAYVALUE".equals(name)) {
                reader.readXMLObject(new XMLReadable() {
                    @Override
                    public void readXML(XMLableReader reader) {
                        if (reader.isChildNode() && "O".equals(reader.getTagName())) {
                            Object value = readObjectMethod.call(reader, false);
                            FArray.this.add((T)value);
                        }
                    }
                });
            }
        }
    }

    public static void registerWriteObjectMethod(MethodTransfer<Void> method) {
        if (writeObjectMethod == null) {
            writeObjectMethod = method;
        }
    }

    public static void registerReadObjectMethod(MethodTransfer<Object> method) {
        if (readObjectMethod == null) {
            readObjectMethod = method;
        }
    }
}
