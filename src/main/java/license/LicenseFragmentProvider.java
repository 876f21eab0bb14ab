package license;

import com.lansano.rap.em.app.account.LicenseFragment;

import javax.inject.Provider;

/** Gives a new LicenseFragment on every get(); MainActivity's fragment map names it as the licence screen's provider. */
public final class LicenseFragmentProvider implements Provider<LicenseFragment> {
    public static final LicenseFragmentProvider INSTANCE = new LicenseFragmentProvider();

    @Override
    public final LicenseFragment get() {
        return new LicenseFragment();
    }
}
