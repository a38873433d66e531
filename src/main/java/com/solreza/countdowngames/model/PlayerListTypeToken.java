/*
 * Captures List<Player> as a concrete generic type for Gson.
 */
package com.solreza.countdowngames.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PlayerListTypeToken extends TypeToken<List<Player>> {
}
