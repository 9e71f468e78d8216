// Stand-in for the host's javax.ide.extension.Extension: only the members this plug-in calls.
package javax.ide.extension;

public interface Extension {
}
