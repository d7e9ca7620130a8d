/*
 * Gson model of the signed in user: an id plus a nested Profile of login, email and first and last
 * name, read through getters. Any key missing from the JSON leaves its field null.
 */
package com.okta.android.mobile.oktamobile.client.user;

import com.okta.lib.android.networking.framework.model.BaseGsonMapping;

/**
 * The signed in user, as answered by the users/me request.
 */
public class User extends BaseGsonMapping {

    private String id;
    private Profile profile;

    public String getId() {
        return id;
    }

    /**
     * Null when the answer has no profile object, so callers should check it before reading login
     * or email.
     */
    public Profile getProfile() {
        return profile;
    }

    /**
     * The user's profile attributes.
     */
    public static class Profile extends BaseGsonMapping {

        private String login;
        private String email;
        private String firstName;
        private String lastName;

        public String getLogin() {
            return login;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
