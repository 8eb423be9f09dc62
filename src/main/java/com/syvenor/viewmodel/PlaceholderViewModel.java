/*
 * Declares an AppViewModel subclass that adds no fields or methods.
 */
package com.syvenor.viewmodel;

import ui.base.AppViewModel;

public class PlaceholderViewModel extends AppViewModel {
}
