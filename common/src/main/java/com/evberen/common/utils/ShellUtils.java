/*
 * Runs commands through a platform shell and supplies platform-specific command strings and paths.
 * isMacOS chooses between zsh -c on macOS and cmd.exe /c elsewhere. execute adds that prefix,
 * merges stderr into stdout, reads the output to the end, then waits for the exit code and logs
 * the result.
 */
package com.evberen.common.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShellUtils {
	
	public static final Logger LOGGER = LoggerFactory.getLogger(ShellUtils.class);
	private static final String OS = "os.name";
    private static final String MACOSX = "Mac OS X";
    private static final String[] MACOSX_SHELL_COMMAND = new String[] {
    		"/bin/zsh",
    		"-c"
    };
    private static final String[] WINDOWS_SHELL_COMMAND = new String[] {
    		"cmd.exe",
    		"/c"
    };
    private static final String MACOSX_MATLAB_TMP_DIR = "/Users/$USER/Library/Application\\ Support/."; //TODO: controllare backslash non duplicato
    private static final String WINDOWS_MATLAB_TMP_DIR = "%localappdata%\\Temp\\%username%\\"; //TODO: controllare backslash non duplicato
    private static final String MATLAB_CACHE_DIRECTORY = "mcrCache9.9";

	public static boolean isMacOS() {
		// This version checks for MacOSX (OS X)
		boolean isMacOS = false;
		String os = System.getProperty(OS);
		// The os.name value must equal the constant, ignoring case, so any other system, Linux
		// included, takes the Windows branches below.
		isMacOS = MACOSX.equalsIgnoreCase(os);
		return isMacOS;
	}

	/**
	 * Returns the exit code. When starting or waiting fails, it logs the error and returns -1.
	 */
	public static int execute(String... command) {
		int exitVal = -1;
		List<String> shellCommand = getShellCommand(command);
	    LOGGER.trace(String.format("Executing command %s...", shellCommand));
	    ProcessBuilder processBuilder = new ProcessBuilder(shellCommand).redirectErrorStream(true);
	    Process process;
		try {
			process = processBuilder.start();
			// Closing stdin at once gives the child end-of-input, so a command that reads input
			// doesn't wait for it.
			process.getOutputStream().close();
			// stdout and stderr are read together, and their lines are concatenated without separators.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				StringBuilder commandOutput = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					commandOutput.append(line);
				}
				// waitFor runs only after the output is drained, so a child that fills its output
				// pipe can't block while this thread waits.
				exitVal = process.waitFor();
				if(exitVal == 0) {
					LOGGER.info(String.format("Command %s executed successfully: exitVal=%s, output=%s", Arrays.asList(command), exitVal, commandOutput));
				} else {
					LOGGER.error(String.format("Executing command %s failed: exitVal=%s\n", Arrays.asList(command), exitVal) + StackTraceUtils.getStackTrace());
				}
			}
		} catch (IOException | InterruptedException e) {
			if (e instanceof InterruptedException) {
				// Restores the interrupt flag that the interruption cleared, so callers can still
				// see it.
				Thread.currentThread().interrupt();
			}
			LOGGER.error(String.format("Executing command %s failed: %s", Arrays.asList(command), e.getMessage()) + "\n" + StackTraceUtils.getStackTrace(), e);
		}
		return exitVal;
	}
	
	/**
	 * For example, execute("ls") on macOS runs [/bin/zsh, -c, ls]: every element of command
	 * follows the two-element prefix.
	 */
	private static List<String> getShellCommand(String[] command) {
		List<String> commandAndArgsList = null;
		if (isMacOS()) {
			commandAndArgsList = new ArrayList<>(Arrays.asList(MACOSX_SHELL_COMMAND));
		} else {
			commandAndArgsList = new ArrayList<>(Arrays.asList(WINDOWS_SHELL_COMMAND));
		}
		List<String> commandList = new ArrayList<>(Arrays.asList(command));
		commandAndArgsList.addAll(commandList);
		
		LOGGER.trace(String.format("Return Shell Command: %s", commandAndArgsList));
		return commandAndArgsList;
	}

	public static String[] getRecursiveDeleteCommand(String fileName) {
		if(isMacOS()) {
			// On macOS the whole command is one string, because zsh -c takes a single script
			// argument. On Windows the parts are passed as separate arguments to cmd.exe /c.
			String[] recursiveDeleteCommand = new String[] {"rm -Rf "+fileName};
			return recursiveDeleteCommand;
		} else {
			String[] recursiveDeleteCommand = new String[] {"RMDIR", "/S", "/Q", fileName};
			return recursiveDeleteCommand;
		}
	}

	public static String getMatlabCacheDirectory() {
		if(isMacOS()) {
			return MACOSX_MATLAB_TMP_DIR+MATLAB_CACHE_DIRECTORY;
		} else {
			return WINDOWS_MATLAB_TMP_DIR+MATLAB_CACHE_DIRECTORY;
		}
	}

}
