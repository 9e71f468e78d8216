// Part of the stand-in for the host's Java parser: the Java language level source is read at.
package oracle.javatools.parser.java.v2.internal;

import oracle.javatools.parser.java.v2.JdkVersion;

public final class SourceLevel implements JdkVersion {
    private final int feature;

    /** A level by its feature number: 7 for Java 7, 17 for Java 17. */
    public SourceLevel(int feature) {
        this.feature = feature;
    }

    public boolean isJdk7OrAbove() {
        return feature >= 7;
    }

    public boolean isJdk8OrAbove() {
        return feature >= 8;
    }
}
