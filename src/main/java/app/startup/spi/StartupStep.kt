/*
 * Declares the root step contract here, extending BaseStep with no members.
 */
package app.startup.spi

interface StartupStep : BaseStep
