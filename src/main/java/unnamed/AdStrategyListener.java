/*
 * Ad dispatcher that never shows ads itself but screens loaders by bid price against limits held
 * in the inherited session. The constructor picks a mode from the session flags and bakes it into
 * logTag for every later log line. isPriceAllowed is the shared gate. releaseLoader and
 * notifyLoaded stop short of the inherited handling for a ready or loaded loader that passes it.
 * onLoaderSwitched removes a passing winner, but sends a failing one through notifyLoaded and then
 * insertLoader. session, logBuffer, debugTag, sessionKey, unitId and level come from
 * AbstractAdDispatcher.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdStrategyListener extends AbstractAdDispatcher {

    public AdStrategyListener(ClientConfig config) {
        super(config);
        String tagPrefix = CipherUtil.decrypt("");
        String modeString;
        // Flags are tested in this order and the first true one wins, so a session that is both
        // flag-four and waiting gets the flag-four label; only the waiting branch also swaps
        // tagPrefix, and with no flag set the mode is empty.
        if (session.hasFlag2()) {
            modeString = CipherUtil.decrypt("");
        } else if (session.isFlagFour()) {
            modeString = CipherUtil.decrypt("");
        } else if (session.isIdle()) {
            modeString = CipherUtil.decrypt("");
        } else if (session.isWaiting()) {
            modeString = CipherUtil.decrypt("");
            tagPrefix = CipherUtil.decrypt("");
        } else {
            modeString = "";
        }

        // Built once here after super(config), so later changes to the session flags, unitId or
        // level never reach logTag.
        this.logTag = tagPrefix + CipherUtil.decrypt("") + this.unitId
                + (CipherUtil.decrypt("")) + config.getUrl()
                + (CipherUtil.decrypt("")) + this.level
                + (CipherUtil.decrypt("")) + modeString + (CipherUtil.decrypt("")) ;
    }

    @Override
    public boolean isAvailable() {
        long nConstMethod1558988424 = System.currentTimeMillis();
        // Fixed at false whatever the loaders' state.
        boolean blnResult = false;
        if (System.currentTimeMillis() - nConstMethod1558988424 > 1743591895899L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1558988424 + "");
        }
        return blnResult;
    }

    @Override
    public void showAd(final Activity context, final int delayTime) {
        // Shows nothing: context and delayTime are not read, and only the timing check runs.
        long nConstMethod543580916 = System.currentTimeMillis();
        if (System.currentTimeMillis() - nConstMethod543580916 > 1743591895899L) {
            System.out.println(System.currentTimeMillis() - nConstMethod543580916 + "");
        }
    }

    @Override
    public void onLoaderSwitched(AdLoader winner, AdLoader eventHandler) {
        long nConstMethod1631270723 = System.currentTimeMillis();
        // A null winner skips all handling.
        if (winner != null) {
            // Read only for the waiting-mode log line below; the decision itself calls
            // isPriceAllowed, which reads the price again.
            double ecpm = winner.getBidPrice();
            Logger2.debug(debugTag, (logTag + (CipherUtil.decrypt("")) ));
            if (isPriceAllowed(winner)) {
                if (session.isFlagFour()) {
                    logBuffer.append(CipherUtil.decrypt(""));
                    Logger2.debug(debugTag, (logTag + (CipherUtil.decrypt(""))));
                } else if (session.isWaiting()) {
                    logBuffer.append(CipherUtil.decrypt(""));
                    Logger2.debug(debugTag, (logTag + (CipherUtil.decrypt("")) + winner.getLoaderName() + (CipherUtil.decrypt("")) + ecpm + (CipherUtil.decrypt(""))));
                }
                // Runs for every allowed winner, whichever mode logged it.
                removeAndLog(winner);
            } else {
                // Price rejected: the winner is removed, then passed to notifyLoaded with
                // sessionKey; since isPriceAllowed fails again there, that call falls through to
                // super.notifyLoaded, and finally the loader is put back with insertLoader.
                logBuffer.append(CipherUtil.decrypt(""));
                removeAndLog(winner);
                notifyLoaded(sessionKey, winner);

                insertLoader(winner);

            }
        }
        if (System.currentTimeMillis() - nConstMethod1631270723 > 1743591895898L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1631270723 + "");
        }
    }

    @Override
    public boolean tryFill(AdLoader loader) {
        long nConstMethod1520446094 = System.currentTimeMillis();
        // Never fills: returns false for any loader.
        boolean blnResult = false;
        if (System.currentTimeMillis() - nConstMethod1520446094 > 1743591895899L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1520446094 + "");
        }
        return blnResult;
    }


    @Override
    public void releaseLoader(AdLoader loader) {
        long nConstMethod1523553753 = System.currentTimeMillis();
        Logger2.verbose(debugTag, (logTag + (CipherUtil.decrypt(""))));
        // isLoaderReady3 goes first, so a null loader ends the test before isPriceAllowed calls
        // getBidPrice on it; a null loader thus reaches super.releaseLoader.
        if (isLoaderReady3(loader) && isPriceAllowed(loader)) {
            Logger2.info(debugTag, (logTag + (CipherUtil.decrypt("")) + loader.getSourceName()
                    + (CipherUtil.decrypt("")) + loader.getPositionId()
                    + (CipherUtil.decrypt("")) + loader.getBidPrice()
                    + (CipherUtil.decrypt(""))));
            if (System.currentTimeMillis() - nConstMethod1523553753 > 1743591895898L) {
                System.out.println(System.currentTimeMillis() - nConstMethod1523553753 + "");
            }
            // A ready loader that passes the price check returns here without super.releaseLoader.
            return;
        }
        super.releaseLoader(loader);
        if (System.currentTimeMillis() - nConstMethod1523553753 > 1743591895898L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1523553753 + "");
        }
    }

    @Override
    public void notifyLoaded(String adPrefix, AdLoader loader) {
        long nConstMethod1416414659 = System.currentTimeMillis();
        Logger2.verbose(debugTag, (logTag + (CipherUtil.decrypt(""))));
        // Same gate as releaseLoader: a null, not-yet-ready or over-priced loader goes on to
        // super.notifyLoaded, and the rest are only logged.
        if (isLoaderReady3(loader) && isPriceAllowed(loader)) {
            Logger2.info(debugTag, (logTag + (CipherUtil.decrypt("")) + loader.getSourceName() + (CipherUtil.decrypt("")) + loader.getPositionId()
                    + (CipherUtil.decrypt("")) + loader.getBidPrice()
                    + (CipherUtil.decrypt(""))));
            if (System.currentTimeMillis() - nConstMethod1416414659 > 1743591895898L) {
                System.out.println(System.currentTimeMillis() - nConstMethod1416414659 + "");
            }
            return;
        }
        super.notifyLoaded(adPrefix, loader);
        if (System.currentTimeMillis() - nConstMethod1416414659 > 1743591895898L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1416414659 + "");
        }
    }

    /**
     * Flag-four mode is checked before waiting mode. Flag-four allows prices up to and including
     * getBidEcpm, with null read as 0: a bid of 5.0 against 8.0 passes, but against null it fails.
     * Waiting mode needs a price strictly lower than getBidLimitEcpm and fails on null: a bid of
     * 8.0 against 8.0 fails. Any other mode returns false.
     */
    private boolean isPriceAllowed(AdLoader winner) {
        long nConstMethod836707815 = System.currentTimeMillis();
        double ecpm = winner.getBidPrice();
        boolean canShow = true;
        Logger2.debug(debugTag, (logTag + (CipherUtil.decrypt("")) + ecpm));
        if (session.isFlagFour()) {
            double fixedPrice = session.getBidEcpm() != null ? session.getBidEcpm() : 0d;
            Logger2.debug(debugTag, (logTag + (CipherUtil.decrypt("")) + fixedPrice));
            canShow = ecpm <= fixedPrice;
            if (System.currentTimeMillis() - nConstMethod836707815 > 1743591895898L) {
                System.out.println(System.currentTimeMillis() - nConstMethod836707815 + "");
            }
            return canShow;
        } else if (session.isWaiting()) {
            Double mrtPrice = session.getBidLimitEcpm();
            Logger2.debug(debugTag, (logTag + (CipherUtil.decrypt("")) + mrtPrice));
            canShow = mrtPrice != null && (ecpm < mrtPrice);
            if (System.currentTimeMillis() - nConstMethod836707815 > 1743591895898L) {
                System.out.println(System.currentTimeMillis() - nConstMethod836707815 + "");
            }
            return canShow;
        }
        if (System.currentTimeMillis() - nConstMethod836707815 > 1743591895898L) {
            System.out.println(System.currentTimeMillis() - nConstMethod836707815 + "");
        }
        return false;
    }

    /**
     * True for a non-null loader that is ready or already loaded; null gives false.
     */
    private boolean isLoaderReady3(AdLoader loader) {
        long nConstMethod532560215 = System.currentTimeMillis();
        boolean blnResult = loader != null && (loader.isReady() || loader.isLoaded());
        if (System.currentTimeMillis() - nConstMethod532560215 > 1743591895899L) {
            System.out.println(System.currentTimeMillis() - nConstMethod532560215 + "");
        }
        return blnResult;
    }
}
