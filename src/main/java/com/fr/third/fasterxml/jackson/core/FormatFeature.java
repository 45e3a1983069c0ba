package com.fr.third.fasterxml.jackson.core;

/**
 * Marker interface that necessary defines interface for format-specific
 * {@link java.lang.Enum} implementations used to define which
 * features specific parser and generator objects use.
 *
 */
public interface FormatFeature
{
    /**
     * Accessor for checking whether this feature is enabled by default.
     *
     * @return Default setting of the feature
     */
    public boolean enabledByDefault();

    /**
     * Returns bit mask for this feature instance; must be a single bit,
     * that is of form <code>(1 << N)</code>
     *
     * @return Bit mask of this feature
     */
    public int getMask();

    /**
     * Convenience method for checking whether feature is enabled
     * in given bitmask.
     *
     * @return True if feature is enabled in given bit mask
     */
    public boolean enabledIn(int flags);
}
