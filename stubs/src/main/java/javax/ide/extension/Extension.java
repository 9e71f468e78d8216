// Stand-in for the host's javax.ide.extension.Extension: a plug-in known to the ExtensionRegistry by its manifest.
package javax.ide.extension;

public interface Extension {
}
