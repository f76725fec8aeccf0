/*
 * Command-line entry point that reads the optional --help, --key, --path and --ext options, then
 * loads configuration through ConfigTools3 after calling enableEnv(true). It then prints either
 * the value of one key or every loaded entry as key=value lines. Options are parsed before any
 * loading, so --help or a parse error ends the run without touching configuration.
 */
package com.talmeria.config;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Tool main class.
 */
public class ConfigToolsConsole3 {

    public static void main(String[] args) throws IOException {

        Options options = new Options();

        options.addOption(Option.builder().required(false).longOpt("help").desc("Show this help information").build());
        options.addOption(Option.builder().required(false).longOpt("key").desc("Config key").hasArg().build());
        options.addOption(Option.builder().required(false).longOpt("path").desc("config path").hasArg().build());
        options.addOption(Option.builder().required(false).longOpt("ext").desc("config file extension").hasArg().build());

        // getOptionValue returns null for an absent option, so these defaults are overwritten with
        // null and later checks use isNullOrEmpty.
        String key = "";
        String ext = "";
        String path = "";
        CommandLineParser parser = new DefaultParser();
        try {
            CommandLine cmd = parser.parse(options, args);
            if (cmd.hasOption("help")) {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("java -jar config-tools-console.jar", options);
                // Exiting here means a help request never loads configuration.
                System.exit(0);
            }

            path = cmd.getOptionValue("path");
            key = cmd.getOptionValue("key");
            ext = cmd.getOptionValue("ext");

        } catch (ParseException ex) {
            System.out.println(ex.getMessage());
            // An unknown option or a missing argument prints the parser message and returns
            // without loading or calling System.exit.
            return;
        }

        List<String> exts = Lists.newArrayList();
        if (!Strings.isNullOrEmpty(ext)) {
            // Example: "--ext yml, properties" gives ["yml", "properties"] because trimResults
            // strips the space.
            exts = Splitter.on(",").trimResults().splitToList(ext);
        }

        System.out.println("*** For help please use : java -jar config-tools-console.jar --help");

        ConfigTools3.enableEnv(true);

        // Without --path the no-argument load() is used. The "./config" text is only the printed
        // message.
        if (!Strings.isNullOrEmpty(path)) {
            if (exts.isEmpty()) {
                System.out.println("Load directory:" + path);
                ConfigTools3.load(path);
            } else {
                System.out.println("Load directory:" + path + " ext:" + ext);
                // The set collapses duplicates, so "yml,yml" loads with a single extension.
                ConfigTools3.load(path, Sets.newHashSet(exts));
            }
        } else {
            System.out.println("Load directory:./config");
            ConfigTools3.load();
        }
        System.out.println("********************************************");

        if (!Strings.isNullOrEmpty(key)) {
            System.out.println(key + "=" + ConfigTools3.getConfigAsString(key));
        } else {

            ConfigTools3.getAllConfig().forEach((k, v) -> System.out.println(k + "=" + v));
        }

        // System.exit stops the JVM even if other non-daemon threads are still running.
        System.exit(0);
    }
}
