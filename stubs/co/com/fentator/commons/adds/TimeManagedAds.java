package co.com.fentator.commons.adds;

/**
 * Stand-in for the maker's ad service, which is not rebuilt here: it shows no ads and only keeps
 * the paid-options flag.
 */
public class TimeManagedAds
{
	private static final TimeManagedAds adsSettings = new TimeManagedAds();

	private boolean paidOptionsEnabled;

	public static TimeManagedAds getAdsSettings()
	{
		return adsSettings;
	}

	public void setPaidOptionsEnabled(boolean enabled)
	{
		paidOptionsEnabled = enabled;
	}
}
