package com.okta.lib.android.networking.framework.model;

import com.google.gson.Gson;

/**
 * Base of the models Gson maps to and from the server's JSON; toString gives that JSON.
 */
public abstract class BaseGsonMapping {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
