package com.miveza.mh.utils;

import android.text.TextUtils;

import com.lorretec.lv.base.bean.DisplayConfigBean;
import com.lorretec.lv.base.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for handling the display medal catalog.
 * Matches display medals (codes) with catalog entries.
 */
public final class DisplayMedalHelper {

    private static List<DisplayConfigBean.ConfigBean.MedalsBean> catalogMedals = new ArrayList<>();
    private static String catalogImgDomain = "";

    private DisplayMedalHelper() {
    }

    /**
     * Get the current catalog image domain URL.
     */
    public static String getCatalogImgDomain() {
        return catalogImgDomain != null ? catalogImgDomain : "";
    }

    /**
     * Resolve display medals from user data.
     * If catalog is available, resolve medal codes to catalog objects.
     * Falls back to UserInfo.getDisplayMedals() if catalog is empty or no codes matched.
     *
     * @param userInfo The UserInfo object containing display medal codes
     * @return List of MedalsBean
     */
    public static List<DisplayConfigBean.ConfigBean.MedalsBean> resolveDisplayMedals(UserInfo userInfo) {
        if (userInfo == null) {
            return new ArrayList<>();
        }

        // Try to resolve from display codes + catalog first
        List<String> displayCodes = userInfo.getDisplayMedalCodes();
        // The catalog is tried only when there are codes and the catalog is non-empty. Otherwise
        // the result comes from the stored display medals.
        if (displayCodes != null && !displayCodes.isEmpty() && !catalogMedals.isEmpty()) {
            ArrayList<DisplayConfigBean.ConfigBean.MedalsBean> resolved = new ArrayList<>();
            // The result follows the order of displayCodes. A code listed twice adds the same
            // medal twice, and a code with no catalog entry is dropped.
            for (String code : displayCodes) {
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                for (DisplayConfigBean.ConfigBean.MedalsBean medal : catalogMedals) {
                    if (code.equals(medal.medalCode)) {
                        resolved.add(medal);
                        // The first catalog entry with a matching code wins.
                        break;
                    }
                }
            }
            // If no code matched, the fallback is returned instead of an empty list.
            if (!resolved.isEmpty()) {
                return resolved;
            }
        }

        // Fallback to UserInfo.getDisplayMedals()
        List<DisplayConfigBean.ConfigBean.MedalsBean> fallback = userInfo.getDisplayMedals();
        return fallback != null ? fallback : new ArrayList<>();
    }

    /**
     * Update internal catalog from DisplayConfigBean.
     *
     * @param configBean The display config containing the medal catalog
     */
    public static void updateCatalog(DisplayConfigBean configBean) {
        // The catalog is reset before the input is checked. A null config or null medals leaves an
        // empty catalog and domain, so resolving uses the fallback.
        catalogMedals.clear();
        catalogImgDomain = "";

        if (configBean != null && configBean.config != null && configBean.config.medals != null) {
            // The domain is kept only when a medal list is also present.
            catalogImgDomain = configBean.imgDomain != null ? configBean.imgDomain : "";
            catalogMedals.addAll(configBean.config.medals);
        }
    }
}
