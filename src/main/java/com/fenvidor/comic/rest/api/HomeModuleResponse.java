/*
 * Gson fills the module list; the getter returns that same list rather than a copy, and null when
 * the key is absent.
 */
package com.fenvidor.comic.rest.api;

import com.fenvidor.comic.rest.model.ActionModule;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home feed's modules, in the order the server lists them.
 */
public class HomeModuleResponse {

    @SerializedName("modules")
    private List<ActionModule> modules;

    public List<ActionModule> getModules() {
        return modules;
    }
}
