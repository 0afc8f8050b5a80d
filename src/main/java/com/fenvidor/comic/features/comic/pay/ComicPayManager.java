package com.fenvidor.comic.features.comic.pay;

/**
 * Pays for comic chapters. ThirdPlatOauthManager also locks on this class when it creates its
 * listener list.
 */
public class ComicPayManager {
}
