/*
 * Migrates the JavaInsightOptions setting of the oracle.jdeveloper.insight-java extension from a
 * source settings directory into the product preferences.
 */
package oracle.ide.insight.completion.java;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.migration.ExtensionMigrator;

public final class JavaInsightMigrator extends ExtensionMigrator {

  protected List getSettingKeys() {
    ArrayList list = new ArrayList();
    list.add("JavaInsightOptions");
    return list;
  }

  protected String getExtensionID() {
    return "oracle.jdeveloper.insight-java";
  }

  protected File getSourceFile(File sourceDir) {
    return this.getSourceFileOrJDevExtrasFile(sourceDir);
  }

  protected boolean addToProductPreferences() {
    return true;
  }
}
