/*
 * Models one row of the app's menu list: a type plus display strings worked out from that type
 * when the item is built. The constructor calls setTitle, which fills the title from resources
 * and, for the promoted app entry, also the image name and subtitle. getMenuItems builds the full
 * ordered list, and getPromotionItems builds only the promoted app entry.
 */
package com.o16i.languagereadingbooks.library.models;

import com.o16i.languagereadingbooks.chinese.R;

import app.base.BaseApplication;

import java.util.ArrayList;

import premium.PremiumState;

public class LRBMenuItem {
    public MenuItemType menuItemType;
    public String title;
    /**
     * subTitle and imageName are set only for SIMULTANE and stay null for every other type.
     */
    public String subTitle;
    public String imageName;

    /**
     * A type that no branch handles leaves title null. The SUPPORT title depends on the premium
     * state when setTitle runs, so items must be rebuilt to reflect a later change.
     */
    public void setTitle()
    {
        if (menuItemType == MenuItemType.SHARE)
            title = BaseApplication.instance.getResources().getString(R.string.share_this_app);
        else if (menuItemType == MenuItemType.REVIEW)
            title = BaseApplication.instance.getString(R.string.rate_this_app);
        else if (menuItemType == MenuItemType.SIMULTANE)
        {
            // Needs adsState.simultaneApp to be non-null, which both list builders check first; an
            // AppName of "Foo" gives "Foo App".
            title = ((SimultaneApp) BaseApplication.adsState.simultaneApp).AppName + " App";
            imageName = ((SimultaneApp) BaseApplication.adsState.simultaneApp).AppIcon;
            subTitle = BaseApplication.instance.getString(R.string.simultane_title);
        }
        else if (menuItemType == MenuItemType.REMOVE_ADS)
            title = BaseApplication.instance.getResources().getString(R.string.ph_feature_5);
        else if (menuItemType == MenuItemType.SUPPORT) {
            if(PremiumState.hasPremium())
                title = BaseApplication.instance.getResources().getString(R.string.ph_feature_4);
            else
                title = BaseApplication.instance.getResources().getString(R.string.customer_support);
        }
        else if (menuItemType == MenuItemType.PRIVACY_POLICY)
            title = BaseApplication.instance.getResources().getString(R.string.privacy_policy);
        else if (menuItemType == MenuItemType.TERMS)
            title = BaseApplication.instance.getResources().getString(R.string.terms);
    }

    public LRBMenuItem(MenuItemType itemType)
    {
        menuItemType = itemType;
        setTitle();
    }

    public static ArrayList<LRBMenuItem> getMenuItems()
    {
        ArrayList<LRBMenuItem> listMenuItems = new ArrayList<>();

        // Remove ads comes first and only for users without premium, and the promoted app comes
        // last only when present: 6 or 7 items without premium, 5 or 6 with it.
        if (!PremiumState.hasPremium())
            listMenuItems.add(new LRBMenuItem(MenuItemType.REMOVE_ADS));

        listMenuItems.add(new LRBMenuItem(MenuItemType.SUPPORT));
        listMenuItems.add(new LRBMenuItem(MenuItemType.SHARE));
        listMenuItems.add(new LRBMenuItem(MenuItemType.REVIEW));
        listMenuItems.add(new LRBMenuItem(MenuItemType.PRIVACY_POLICY));
        listMenuItems.add(new LRBMenuItem(MenuItemType.TERMS));

        if (BaseApplication.adsState.simultaneApp != null)
            listMenuItems.add(new LRBMenuItem(MenuItemType.SIMULTANE));

        return listMenuItems;
    }

    public static ArrayList<LRBMenuItem> getPromotionItems()
    {
        ArrayList<LRBMenuItem> listMenuItems = new ArrayList<>();
        // The list is empty when there is no promoted app.
        if (BaseApplication.adsState.simultaneApp != null) {
            listMenuItems.add(new LRBMenuItem(MenuItemType.SIMULTANE));
        }

        return listMenuItems;
    }
}
