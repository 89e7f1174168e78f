/*
 * Declares a startup step contract that extends BaseAsyncStep with no members.
 */
package app.startup.spi

interface AsyncStep : BaseAsyncStep
