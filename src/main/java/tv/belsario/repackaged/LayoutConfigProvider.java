/*
 * Holds a layouts config and a CardConfig callback. findLayout returns null for every id, and
 * since the no-argument constructor is private, instances are only made with a config.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

public class LayoutConfigProvider {

     protected LayoutsConfig lytCfg ;
     protected CardConfig callback;

     private LayoutConfigProvider(){

     }

     public CardFragmentHolder findLayout(String layoutId){
         return null;
     }

     public LayoutConfigProvider(LayoutsConfig lytCfg){
        this.lytCfg = lytCfg;
     }

     public void setCallback(CardConfig callback) {
         this.callback = callback;
     }


}
