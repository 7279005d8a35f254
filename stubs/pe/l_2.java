package pe;

import config.Configuration;
import rating.RateHelper;

/**
 * Stand-in for the monetization SDK's rate dialog settings builder (pe.l_2): rate type, rate mode,
 * dialog style, support emails and two counts.
 */
public final class l_2 {
    public Configuration.RateType a;
    public RateHelper.RateMode b;
    public m_2 c;
    public String d;
    public String e;
    public Integer f;
    public Integer g;
}
