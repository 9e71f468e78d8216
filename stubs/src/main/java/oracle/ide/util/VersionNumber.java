// Stand-in for the host's oracle.ide.util.VersionNumber: a dotted version such as 1.8.0_292 or 17.0.2.
package oracle.ide.util;

import java.util.ArrayList;
import java.util.List;

public class VersionNumber {
    private final int[] parts;

    /** The numbers of the version, in order; any non-digit separates two of them. */
    public VersionNumber(String version) {
        List<Integer> numbers = new ArrayList<>();
        for (String part : version.split("\\D+")) {
            if (!part.isEmpty()) {
                numbers.add(Integer.parseInt(part));
            }
        }
        parts = numbers.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Whether this version comes after other, comparing number by number (a missing number counts
     * as 0). With onlyOtherLength, only as many numbers as other has are compared, so 1.5.0_06 is
     * then not after 1.5, while 1.6 is.
     */
    public boolean isAfter(VersionNumber other, boolean onlyOtherLength) {
        int length = onlyOtherLength ? other.parts.length : Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return mine > theirs;
            }
        }
        return false;
    }
}
