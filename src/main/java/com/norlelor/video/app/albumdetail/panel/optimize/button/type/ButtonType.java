package com.norlelor.video.app.albumdetail.panel.optimize.button.type;

/**
 * The A/B/C test group of the detail page's buttons: group B gets its own cashier entry types and
 * hides the VIP button for VIP users.
 */
public enum ButtonType {
    BUTTON_TYPE_ABC_TEST_A,
    BUTTON_TYPE_ABC_TEST_B,
    BUTTON_TYPE_ABC_TEST_C
}
