/*
 * Configures the user API client. It binds the base communication to the user endpoint interface,
 * maps each attribute type name to its attribute class, and registers Gson adapters for the
 * privacy and user-search structures.
 */
package app.ui;

import com.google.gson.GsonBuilder;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Meta;
import com.dradatro.android.network.users.UserEndpointReactive;
import com.dradatro.android.network.users.data.consent.MarketingConsentAttributes;
import com.dradatro.android.network.users.data.privacy.PrivacySettingsAttributes;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.user.UserAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchAttributes;
import com.dradatro.android.network.users.data.usersearch.UserSearchMetaData;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

public class UserCommunication extends ApiCommunication<UserEndpointReactive> {
    /**
     * A single stateless resolver shared by all instances and returned by
     * getAttributeTypeResolver.
     */
    private static final AttributeTypeResolver attributeTypes = new AttributeTypeResolver() {
        @Override
        protected final Class<? extends Attributes> resolve(String type) {
            // Unknown type names return null. A null type would make this string switch throw a
            // NullPointerException.
            switch (type) {
                case "privacy_setting":
                    return PrivacySettingsAttributes.class;
                case "user_search":
                    return UserSearchAttributes.class;
                case "user":
                    return UserAttributes.class;
                case "marketing_consent":
                    return MarketingConsentAttributes.class;
                default:
                    return null;
            }
        }
    };

    public UserCommunication(CommunicationConfig configuration) {
        super(UserEndpointReactive.class, configuration);
    }

    @Override
    protected final void configureGson(GsonBuilder builder) {
        builder.registerTypeAdapter(PrivacyStructure.class, new StructureTypeAdapter<>(PrivacyStructure.class));
        // The anonymous subclass overrides getMetaClass so user-search structures read their meta
        // part as UserSearchMetaData. The privacy adapter keeps the default.
        builder.registerTypeAdapter(UserSearchStructure.class, new StructureTypeAdapter<UserSearchStructure>(UserSearchStructure.class) {
            @Override
            protected final Class<? extends Meta> getMetaClass() {
                return UserSearchMetaData.class;
            }
        });
        // serializeNulls makes Gson write null fields explicitly instead of leaving them out.
        builder.serializeNulls();
    }

    @Override
    protected final AttributeTypeResolver getAttributeTypeResolver() {
        return attributeTypes;
    }
}
