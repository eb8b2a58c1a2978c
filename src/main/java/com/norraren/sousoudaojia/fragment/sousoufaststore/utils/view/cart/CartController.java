package com.norraren.sousoudaojia.fragment.sousoufaststore.utils.view.cart;

/** Cart control of the goods screens; its callers only hold a reference to it so far. */
public class CartController {
}
