/*
 * Java completion provider triggered by '.' and '@' that hands model selection and updates to
 * RegularInsightHelper, then passes the model's items through SmartProcessor and the base class
 * post-processing.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.insight.completion.CompletionContext;
import oracle.ide.insight.java.InsightBundle;

public final class RegularProvider extends AbstractProvider {

   public String getDisplayName() {
     return InsightBundle.get("INSIGHT_REGULAR_INSIGHT");
   }

   public Collection<Character> getTriggerCharacters() {
     List<Character> chars = new ArrayList<Character>(2);
     chars.add('.');
     chars.add('@');
     return chars;
   }

   @Override
   public AbstractModel getModel(CompletionContext insightContext) {
     
     // The context is built with false here and with true in updateModel.
     JavaEditorCompletionContext javaInsightContext = 
       new JavaEditorCompletionContext(insightContext, false);
     RegularInsightHelper regularInsightHelper = new RegularInsightHelper();
     AbstractModel model = 
       regularInsightHelper.getInsightModel(javaInsightContext, null);

     // An interrupt raised during the lookup discards the result; Thread.interrupted also clears
     // the flag.
     if (Thread.interrupted()) {
         return null;
     }     
     
     postProcessItems(javaInsightContext, model);     
     return model;
   }

   @Override
   public AbstractModel updateModel(CompletionContext insightContext, 
                                    AbstractModel lastModel) {
     
     JavaEditorCompletionContext javaInsightContext =
       new JavaEditorCompletionContext(insightContext, true);
     // Reuses the previous model and refreshes its data with a null filter instead of repeating
     // context detection.
     AbstractModel insightModel = 
       RegularInsightHelper.updateInsightData(null, lastModel);
     postProcessItems(javaInsightContext, insightModel);

     return insightModel;
   }

   protected void postProcessItems(JavaEditorCompletionContext 
                                   javaInsightContext,
                                   AbstractModel model) {
    
     // A null model still goes through SmartProcessor with an empty list, and
     // super.postProcessItems then receives the null model.
     List<JavaItem> items = model != null ? model.getDataList() : new ArrayList<JavaItem>();

     SmartProcessor.processItems(items, javaInsightContext);
     super.postProcessItems(model);
   }


}
