/*
 * Declares a startup step contract that extends StartupStep with no members.
 */
package app.startup.spi

interface DeferredStep : StartupStep
