/*
 * TypeToken subclass that keeps Map<String, String> at runtime for parsing translation replies;
 * outer holds the callback that created it.
 */
package com.syvenor.ui.player.controller;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class TranslateResultType extends TypeToken<Map<String, String>> {
  final TranslateCallback outer;
  public TranslateResultType(TranslateCallback callback) {
    this.outer = callback;
  }
}
