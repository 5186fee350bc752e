/*
 * Starts the two stand-in servers on loopback: the integration server stand-in and the cloud relay
 * stand-in, both answering from the data file (stubs/servers/standin-data.properties).
 *   java -cp target/test-classes pl.renrevan.occupancymonitor.standins.StandIns [integrationPort relayPort [dataFile]]
 * Port 0, the default, picks a free port; the ports are printed.
 */
package pl.renrevan.occupancymonitor.standins;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class StandIns {
    public final IntegrationServerStandIn integrationServer;
    public final CloudRelayStandIn cloudRelay;
    public final int integrationPort;
    public final int relayPort;

    public StandIns(int integrationPort, int relayPort, String dataFile) throws IOException {
        Properties data = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        integrationServer = new IntegrationServerStandIn(data);
        cloudRelay = new CloudRelayStandIn(data, integrationServer);
        this.integrationPort = integrationServer.start(integrationPort);
        this.relayPort = cloudRelay.start(relayPort);
    }

    /** Both stand-ins on free ports, with the data file the build names (or the default one). */
    public static StandIns start() throws IOException {
        return new StandIns(0, 0, System.getProperty("standin.data", "stubs/servers/standin-data.properties"));
    }

    public void stop() throws IOException {
        integrationServer.stop();
        cloudRelay.stop();
    }

    public static void main(String[] args) throws IOException {
        StandIns standIns = new StandIns(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? args[2] : "stubs/servers/standin-data.properties");
        System.out.println("integration server stand-in: http://127.0.0.1:" + standIns.integrationPort);
        System.out.println("cloud relay stand-in: 127.0.0.1:" + standIns.relayPort);
    }
}
