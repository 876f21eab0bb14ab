package app.config;

import com.lansano.rap.em.app.api.entities.FirestorePaths;

import app.core.AppContext;

public abstract class AppConfigNames {
    public static final String APP_CONFIG_DOCUMENT_NAME;

    static {
        // Read once at class load. Later changes to AppContext.paths are not seen by this
        // constant.
        FirestorePaths firestorePaths = AppContext.paths;
        String appConfigDocumentName = null;
        if (firestorePaths != null) {
            appConfigDocumentName = firestorePaths.getV2().getAppConfigDocumentName();
        }
        // Either missing paths or a null name give the empty-string fallback, so the constant is
        // never null.
        APP_CONFIG_DOCUMENT_NAME = appConfigDocumentName == null ? "" : appConfigDocumentName;
    }
}
