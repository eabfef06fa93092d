/* Stand-in for libgame.so, the native cocos2d-x engine and game, which are not rebuilt here. */
