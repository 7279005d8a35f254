package app.ads

/**
 * The callback ExitAds hands to AdManager.loadBanner for the exit banner.
 */
class BannerAdCallback
