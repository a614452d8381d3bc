/*
 * Finds an IP address in two ways. fetchIp picks one of two feedback URLs by a flag, sends the
 * request through the given proxy, and parses the reply with the parser that matches the same
 * flag. extractIp then takes the first IPv4 address out of the parsed content. getLocalAddress
 * instead walks this device's network interfaces to pick a local address. The static ip field is
 * the only shared state, and only fetchIp writes it.
 */
package app.net;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import feedback.upload.FeedbackResponse;
import feedback.upload.FeedbackResponseParser;
import feedback.upload.FeedbackUrls;

import app.util.StringUtils2;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackNetProxy;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpAddressHelper {
    /**
     * Stays empty until the first fetchIp call; each later call overwrites it, whatever that call
     * returns.
     */
    public static String ip = "";

    public static String getIp() {
        return ip;
    }

    public static String fetchIp(boolean isUseF4v, NewFeedbackNetProxy proxy) {
        AppMethodBeat.i(18383);
        String url = isUseF4v ? FeedbackUrls.getF4vUrl() : FeedbackUrls.getTsUrl();

        String result = proxy.sendRequest(url);
        // keeps the raw response, only the returned value is the extracted address
        ip = result;
        FeedbackResponse response = isUseF4v ? FeedbackResponseParser.parseInfo(result) : FeedbackResponseParser.parseDataResponse(result);
        String address;
        // A null parse result gives an empty string rather than null, so callers can test with
        // isEmpty.
        if (response != null) {
            address = extractIp(response.getContent());
        } else {
            address = "";
        }
        AppMethodBeat.o(18383);
        return address;
    }

    public static String extractIp(String html) {
        AppMethodBeat.i(18398);

        // Empty input (per StringUtils2.isEmpty) returns "" without running the regex.
        if (StringUtils2.isEmpty(html)) {
            AppMethodBeat.o(18398);
            return "";
        }

        String regex = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        // Only the first match is used; any later addresses in the text are ignored.
        if (matcher.find()) {
            html = matcher.group();
            AppMethodBeat.o(18398);
            return html;
        }
        AppMethodBeat.o(18398);
        return "";
    }

    /**
     * Returns the first site-local address on a matching interface as soon as it is found.
     * Otherwise it returns the first other non-loopback address seen, then
     * InetAddress.getLocalHost(). It returns null when any step throws.
     */
    public static InetAddress getLocalAddress() {
        AppMethodBeat.i(18417);
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            InetAddress anyAddress = null;
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                // ignore loopback, virtual and down network interfaces
                if (iface.isLoopback() || iface.isVirtual() || !iface.isUp()) {
                    continue;
                }

                // must match one pattern
                if (!(iface.getDisplayName().contains("Intel") || iface.getDisplayName().contains("Realtek")
                        || iface.getDisplayName().startsWith("eth") || iface.getDisplayName().startsWith("en")
                        || iface.getDisplayName().startsWith("wlan"))) {
                    continue;
                }

                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    // ignore loopback address
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }

                    if (addr.isSiteLocalAddress()) {
                        AppMethodBeat.o(18417);
                        return addr;
                    } else if (anyAddress == null) {
                        anyAddress = addr;
                    }
                }

            }
            if (anyAddress == null) {
                anyAddress = InetAddress.getLocalHost();
            }

            AppMethodBeat.o(18417);
            return anyAddress;
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        AppMethodBeat.o(18417);
        return null;
    }
}
