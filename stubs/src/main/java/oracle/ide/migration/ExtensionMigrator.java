// Stand-in for the host's oracle.ide.migration.ExtensionMigrator: copies an extension's settings from an older settings folder.
package oracle.ide.migration;

import java.io.File;
import java.util.List;

public abstract class ExtensionMigrator {
    protected abstract List getSettingKeys();

    protected abstract String getExtensionID();

    protected abstract File getSourceFile(File sourceDir);

    protected boolean addToProductPreferences() {
        return false;
    }

    protected File getSourceFileOrJDevExtrasFile(File sourceDir) {
        throw new UnsupportedOperationException("not yet");
    }
}
