/*
 * Empty marker interfaces; BaseAsyncStep is a BaseStep, while BaseGroup extends neither.
 */
package app.startup.spi

/**
 * Root marker types of the startup step kinds.
 */
interface BaseStep

interface BaseAsyncStep : BaseStep

interface BaseGroup
