package app.storage.db;

import com.yandex.div.storage.database.DatabaseOpenHelperProvider;

public final class OpenHelperProviderImpl implements DatabaseOpenHelperProvider {

    public final boolean enabled;

    /**
     * The constructor argument is stored unchanged as the final, public enabled flag.
     */
    public OpenHelperProviderImpl(boolean explicitAuth) {
        this.enabled = explicitAuth;
    }

}
